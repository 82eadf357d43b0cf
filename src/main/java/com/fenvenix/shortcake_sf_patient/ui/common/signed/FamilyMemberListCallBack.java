/*
 * Handles the reply to a family-member list request and routes the result to whichever view type
 * it was given. The body is parsed into a JsonObject, and its resultType picks the branch. Types 0
 * and 2 show toasts, while type 1 decodes "result" into a FamilyMemberBean and hands it, or its
 * member list, to a UserContract.MemberView or a SignedCallbacks.HealthyArchiveView. The view's
 * onSuccess runs when the request starts and its onFailure as soon as any reply or HTTP failure
 * arrives. Toasts use the repository's activity as context.
 */
package com.fenvenix.shortcake_sf_patient.ui.common.signed;

import android.util.Log;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.fenvenix.shortcake_sf_patient.common.ActionCallback;
import com.fenvenix.shortcake_sf_patient.ui.common.signed.viewbean.FamilyMemberBean;
import com.fenvenix.shortcake_sf_patient.ui.user.UserContract;
import com.fenvenix.shortcake_sf_patient.util.StringUtil;

class FamilyMemberListCallBack extends RequestCallBack<String> {
    final SignedDataRepository presenter;
    private final ActionCallback view;

    FamilyMemberListCallBack(SignedDataRepository presenter, ActionCallback view) {
        this.presenter = presenter;
        this.view = view;
    }

    @Override
    public void onStart() {
        // The start hook fires before the base class's onStart.
        view.onSuccess();
        super.onStart();
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {
        // The end hook runs first, before any parsing, so it runs even if the parsing below
        // throws.
        view.onFailure();
        if (responseInfo!= null && !StringUtil.isBlank(responseInfo.result)) {
            Gson gson   = new Gson();
            JsonObject jsonObject = new JsonParser().parse(responseInfo.result).getAsJsonObject();
            if (jsonObject != null) {
                Log.d(presenter.activity.getClass().toString(), responseInfo.result);
                // resultType must be present, and values other than 0, 1 or 2 fall through with no
                // toast or view call.
                int resultType = jsonObject.get("resultType").getAsInt();
                switch (resultType) {
                    case 0:
                        Toast.makeText(presenter.activity, "网络请求异常", Toast.LENGTH_SHORT).show();
                        break;
                    case 1:
                        JsonElement jsonElement = jsonObject.get("result");
                        if (jsonElement == null) {
                            Toast.makeText(presenter.activity, "数据错误", Toast.LENGTH_SHORT).show();
                        } else {
                            FamilyMemberBean familyMemberBean = gson.fromJson(jsonObject.get("result"), FamilyMemberBean.class);
                            // The two instanceof checks are independent, so a view implementing
                            // both interfaces would receive the data once per branch.
                            if (view instanceof UserContract.MemberView) {
                                if (familyMemberBean == null || familyMemberBean.getMemberList() == null) {
                                    Toast.makeText(presenter.activity, "数据错误", Toast.LENGTH_SHORT).show();
                                    // This break leaves the whole switch, so for a MemberView with
                                    // no list the HealthyArchiveView check below is skipped.
                                    break;
                                } else {
                                    ((UserContract.MemberView) view).showMember(familyMemberBean);
                                }
                            }
                            if (view instanceof SignedCallbacks.HealthyArchiveView) {
                                if (familyMemberBean == null || familyMemberBean.getMemberList() == null) {
                                    Toast.makeText(presenter.activity, "数据错误", Toast.LENGTH_SHORT).show();
                                } else {
                                    ((SignedCallbacks.HealthyArchiveView) view).showFamilyMembers(familyMemberBean.getMemberList());
                                }
                            }
                        }
                        break;
                    case 2:
                        // Type 2 expects a message field and shows it verbatim as the toast.
                        String message = jsonObject.get("message").getAsString();
                        Toast.makeText(presenter.activity, message, Toast.LENGTH_SHORT).show();
                        break;
                }
            } else {
                Toast.makeText(presenter.activity, "网络请求失败", Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(presenter.activity, "网络请求失败", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onFailure(HttpException e, String s) {
        // The HTTP failure path also calls the end hook, before logging and showing the toast.
        view.onFailure();
        Log.d(presenter.logTag, s);
        Toast.makeText(presenter.activity, "请求失败,请检查网络连接", Toast.LENGTH_SHORT).show();
    }
}
