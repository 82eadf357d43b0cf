/*
 * Feeds a health-education list response into the view held by the given HealthyMonitorService,
 * which is cast to MsgCallbacks.HealthEducateDataCallback. Unlike the timeline callback, it does
 * not override onStart, so it never shows the loading indicator itself. It still hides the
 * indicator on failure and after every success path.
 */
package com.fenvenix.shortcake_sf_patient.service;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.fenvenix.shortcake_sf_patient.ui.msg.MsgCallbacks;

class MessageListCallback extends RequestCallBack<String> {
    final HealthyMonitorService service;

    MessageListCallback(HealthyMonitorService service) {
        this.service = service;
    }

    @Override 
    public void onFailure(HttpException exception, String message) {
        ((MsgCallbacks.HealthEducateDataCallback) this.service.view).hideLoading();
    }

    @Override 
    public void onSuccess(ResponseInfo<String> responseInfo) {
        String resultStr = responseInfo.result;
        try {
            JsonParser parser = new JsonParser();
            JsonObject result = (JsonObject) parser.parse(resultStr);
            if (result == null) {
                ((MsgCallbacks.HealthEducateDataCallback) this.service.view).hideLoading();
                return;
            } else if (result.get("resultType").getAsInt() == 1) {
                // The result element is turned back into JSON text, so a string result keeps its
                // surrounding quotes when passed to onDataLoaded.
                String resultStr2 = result.get("result").toString();
                ((MsgCallbacks.HealthEducateDataCallback) this.service.view).onDataLoaded(resultStr2);
            } else {
                ((MsgCallbacks.HealthEducateDataCallback) this.service.view).hideLoading();
                return;
            }
        } catch (Exception e) {
            // Parse or field errors are only printed, and hideLoading below still runs.
            e.printStackTrace();
        }
        ((MsgCallbacks.HealthEducateDataCallback) this.service.view).hideLoading();
    }
}
