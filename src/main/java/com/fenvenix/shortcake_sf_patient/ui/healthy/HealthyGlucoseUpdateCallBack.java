/*
 * Handles the server reply to a glucose record update. The edit activity closes only when the
 * parsed JSON has resultType 1; otherwise a save-failed toast is shown and the screen stays open.
 */
package com.fenvenix.shortcake_sf_patient.ui.healthy;

import android.widget.Toast;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.fenvenix.shortcake_sf_patient.R;
import com.fenvenix.shortcake_sf_patient.util.httpClient.JsonResultUtil;

import org.json.JSONObject;

/**
 * 修改血糖数据请求回调
 */
class HealthyGlucoseUpdateCallBack extends RequestCallBack<String>{
    final HealthyGlucoseDetailsMsgActivity activity;

    HealthyGlucoseUpdateCallBack(HealthyGlucoseDetailsMsgActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(HttpException arg0, String arg1) {
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {
        JSONObject json = JsonResultUtil.parseJson(responseInfo.result);
        // A null parse result counts as failure. So does a missing resultType, since optInt then
        // gives 0.
        if (json == null || json.optInt("resultType") != 1) {
            Toast.makeText(activity, R.string.saved_fail, Toast.LENGTH_SHORT).show();
            return;
        }
        Toast.makeText(activity, "血糖数据修改成功", Toast.LENGTH_SHORT).show();
        // Closes the edit screen once the success toast has been queued.
        activity.finish();
    }

}
