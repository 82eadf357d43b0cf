/*
 * Handles the response to the health-archive detail request. onStart calls the view's onSuccess.
 * On resultType 1, the archiveRecord member of the nested result is mapped straight into a
 * SignedHealthyArchive and passed to showHealthyArchive. Result types 0 and 2 show a toast, and 2
 * does so only with a non-blank message. This callback, unlike the list callbacks, also toasts on
 * a transport failure and on a parsing exception. Every path ends with the view's onFailure.
 */
package com.fenvenix.shortcake_sf_patient.ui.common.signed;

import android.util.Log;
import android.widget.Toast;

import com.google.gson.Gson;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.fenvenix.shortcake_sf_patient.ui.common.signed.viewbean.SignedHealthyArchive;
import com.fenvenix.shortcake_sf_patient.util.ActionResult;
import com.fenvenix.shortcake_sf_patient.util.JsonUtil;
import com.fenvenix.shortcake_sf_patient.util.StringUtil;

import org.json.JSONObject;

/*获取健康档案信息详情*/
class HealthArchiveCallBack extends RequestCallBack<String> {
    /**
     * Repository that owns this callback; its activity must be non-null for the toasts to show.
     */
    final SignedDataRepository presenter;
    private final SignedCallbacks.HealthyArchiveView callback;

    HealthArchiveCallBack(SignedDataRepository presenter, SignedCallbacks.HealthyArchiveView callback) {
        this.presenter = presenter;
        this.callback = callback;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Notifies the view before the request result is known; onFailure closes the sequence.
        callback.onSuccess();
    }

    @Override
    public void onFailure(HttpException e, String s) {
        Log.e(presenter.logTag, "获取健康档案失败:" + s);
        // Transport failures get a short generic toast in addition to the log entry.
        Toast.makeText(presenter.activity, "获取失败", Toast.LENGTH_SHORT).show();
        callback.onFailure();
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {
        try {
            ActionResult actionResult = JsonUtil.fromJson(responseInfo.result, ActionResult.class);
            switch (actionResult.getResultType()) {
                case 0:
                    Toast.makeText(presenter.activity, "获取健康档案失败。", Toast.LENGTH_SHORT).show();
                    break;
                case 1:
                    // The result field is parsed again as JSON. A missing archiveRecord throws
                    // JSONException into the catch, which logs it and shows a toast.
                    JSONObject jsonObject = new JSONObject(actionResult.getResult());
                    SignedHealthyArchive signedHealthyArchive = new Gson().fromJson(jsonObject.get("archiveRecord").toString(),
                            SignedHealthyArchive.class);
                    callback.showHealthyArchive(signedHealthyArchive);
                    break;
                case 2:
                    if (!StringUtil.isBlank(actionResult.getMessage())) {
                        Toast.makeText(presenter.activity, "获取健康档案失败。", Toast.LENGTH_SHORT).show();
                    }
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(presenter.logTag, "获取健康档案失败:" + e.getMessage());
            // The same generic toast as a transport failure, so a malformed body and a network
            // error look alike to the user.
            Toast.makeText(presenter.activity, "获取失败", Toast.LENGTH_SHORT).show();
        }
        // Runs after every branch and after the catch, including after showHealthyArchive.
        callback.onFailure();
    }
}
