/*
 * Handles the response to the community (organisation) list request. onStart calls the view's
 * onSuccess. On resultType 1, the orgList member of the nested result is deserialised directly
 * into SignedCommunityBean objects and passed to showCommunities without further conversion.
 * Result types 0 and 2 only show a toast, 2 only with a non-blank message. Each completed
 * response, including one that fails while parsing, ends with the view's onFailure.
 */
package com.fenvenix.shortcake_sf_patient.ui.common.signed;

import android.util.Log;
import android.widget.Toast;

import com.google.gson.Gson;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.fenvenix.shortcake_sf_patient.ui.common.signed.viewbean.SignedCommunityBean;
import com.fenvenix.shortcake_sf_patient.util.ActionResult;
import com.fenvenix.shortcake_sf_patient.util.JsonUtil;
import com.fenvenix.shortcake_sf_patient.util.StringUtil;

import java.util.List;

import org.json.JSONObject;

/*获取社区列表回调*/
class OrgListCallBack extends RequestCallBack<String> {
    /**
     * Source of the log tag and of the activity used as the toast context.
     */
    final SignedDataRepository presenter;
    private final SignedCallbacks.SignedCommunityListView callback;

    OrgListCallBack(SignedDataRepository presenter, SignedCallbacks.SignedCommunityListView callback) {
        this.presenter = presenter;
        this.callback = callback;
    }

    @Override
    public void onFailure(HttpException e, String s) {
        Log.e(presenter.logTag, "获取社区列表失败:" + s);
        callback.onFailure();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Paired with the onFailure call that ends onSuccess and the transport failure path.
        callback.onSuccess();
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {
        try {
            ActionResult actionResult = JsonUtil.fromJson(responseInfo.result, ActionResult.class);
            switch (actionResult.getResultType()) {
                case 0:
                    Toast.makeText(presenter.activity, "获取社区列表失败。", Toast.LENGTH_SHORT).show();
                    break;
                case 1:
                    JSONObject jsonObject = new JSONObject(actionResult.getResult());
                    // OrgListTypeToken preserves the element type. A JSON null for orgList passes
                    // a null list to showCommunities, since there is no null check here.
                    List<SignedCommunityBean> community = new Gson().fromJson(jsonObject.get("orgList").toString(),
                            new OrgListTypeToken(this).getType());
                    callback.showCommunities(community);
                    break;
                case 2:
                    if (!StringUtil.isBlank(actionResult.getMessage())) {
                        Toast.makeText(presenter.activity, "获取社区列表失败。", Toast.LENGTH_SHORT).show();
                    }
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(presenter.logTag, "获取社区列表失败:" + e.getMessage());
        }
        // Reached for every result type and after the catch, so the view always gets onFailure
        // once a response is processed.
        callback.onFailure();
    }
}
