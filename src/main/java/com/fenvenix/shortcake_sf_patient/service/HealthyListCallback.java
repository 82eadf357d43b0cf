/*
 * Turns an xUtils string response into a timeline update on the view held by the given
 * HealthyMonitorService, which is cast to HealthyContract.HealthyFollowupView. The loading
 * indicator is shown when the request starts. It is hidden on failure and on every success path,
 * including when parsing throws.
 */
package com.fenvenix.shortcake_sf_patient.service;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.fenvenix.shortcake_sf_patient.ui.healthy.HealthyContract;

class HealthyListCallback extends RequestCallBack<String> {
    /**
     * Shared owner whose view field must implement HealthyFollowupView for each cast in this class
     * to succeed.
     */
    final HealthyMonitorService service;

    HealthyListCallback(HealthyMonitorService service) {
        this.service = service;
    }

    @Override 
    public void onStart() {
        ((HealthyContract.HealthyFollowupView) this.service.view).showLoading();
        super.onStart();
    }

    @Override 
    public void onFailure(HttpException exception, String message) {
        ((HealthyContract.HealthyFollowupView) this.service.view).hideLoading();
    }

    @Override 
    public void onSuccess(ResponseInfo<String> responseInfo) {
        String resultStr = responseInfo.result;
        try {
            JsonParser parser = new JsonParser();
            JsonObject result = (JsonObject) parser.parse(resultStr);
            if (result == null) {
                ((HealthyContract.HealthyFollowupView) this.service.view).hideLoading();
                return;
            } else if (result.get("resultType").getAsInt() == 1) {
                // toString yields JSON text rather than an unwrapped value, so
                // {"resultType":1,"result":[{"a":1}]} passes "[{\"a\":1}]" to showTimeline.
                String resultStr2 = result.get("result").toString();
                ((HealthyContract.HealthyFollowupView) this.service.view).showTimeline(resultStr2);
            } else {
                ((HealthyContract.HealthyFollowupView) this.service.view).hideLoading();
                return;
            }
        } catch (Exception e) {
            // A body that is not a JSON object, or that lacks resultType or result, ends up here.
            // The loading indicator is still hidden below.
            e.printStackTrace();
        }
        ((HealthyContract.HealthyFollowupView) this.service.view).hideLoading();
    }
}
