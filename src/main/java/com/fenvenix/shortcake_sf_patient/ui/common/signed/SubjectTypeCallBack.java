/*
 * Handles the response to the signed-service subject list request. onStart calls the view's
 * onSuccess. On resultType 1, the subjectList member is mapped into SignedSubjectBean objects and
 * passed to showSubjects together with the text form of signedSubjectCode. Result types 0 and 2
 * only show a toast, 2 only with a non-blank message. Every completed response, including a
 * parsing exception, ends with the view's onFailure.
 */
package com.fenvenix.shortcake_sf_patient.ui.common.signed;

import android.util.Log;
import android.widget.Toast;

import com.google.gson.Gson;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.fenvenix.shortcake_sf_patient.ui.common.signed.viewbean.SignedSubjectBean;
import com.fenvenix.shortcake_sf_patient.util.ActionResult;
import com.fenvenix.shortcake_sf_patient.util.JsonUtil;
import com.fenvenix.shortcake_sf_patient.util.StringUtil;

import java.util.List;

import org.json.JSONObject;

class SubjectTypeCallBack extends RequestCallBack<String> {
    /**
     * Supplies the log tag and the activity used for the toasts.
     */
    final SignedDataRepository presenter;
    private final SignedCallbacks.SignedSubjectListView callback;

    SubjectTypeCallBack(SignedDataRepository presenter, SignedCallbacks.SignedSubjectListView callback) {
        this.presenter = presenter;
        this.callback = callback;
    }

    @Override
    public void onFailure(HttpException e, String s) {
        Log.e(presenter.logTag, "获取签约服务类型失败:" + s);
        callback.onFailure();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Fires before the response and is matched by the onFailure that ends each outcome.
        callback.onSuccess();
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {
        try {
            ActionResult actionResult = JsonUtil.fromJson(responseInfo.result, ActionResult.class);
            switch (actionResult.getResultType()) {
                case 0:
                    Toast.makeText(presenter.activity, "获取签约服务类型失败。", Toast.LENGTH_SHORT).show();
                    break;
                case 1:
                    // The result field is nested JSON, and it must contain both subjectList and
                    // signedSubjectCode. If either is missing, JSONException goes to the catch and
                    // showSubjects is not called.
                    JSONObject jsonObject = new JSONObject(actionResult.getResult());
                    //系统返回 签约服务列表+ 已签约列表
                    List<SignedSubjectBean> signedSubjectTypes = new Gson().fromJson(jsonObject.get("subjectList").toString(),
                            new SubjectTypeToken(this).getType());
                    // toString gives the raw text of the value, so a JSON string arrives as its
                    // contents, a number as its decimal form, and a JSON null as "null".
                    callback.showSubjects(signedSubjectTypes, jsonObject.get("signedSubjectCode").toString());
                    break;
                case 2:
                    if (!StringUtil.isBlank(actionResult.getMessage())) {
                        Toast.makeText(presenter.activity, "获取签约服务类型失败。", Toast.LENGTH_SHORT).show();
                    }
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(presenter.logTag, "获取签约服务类型失败:" + e.getMessage());
        }
        // Runs for every result type and after the catch, so onFailure follows showSubjects too.
        callback.onFailure();
    }
}
