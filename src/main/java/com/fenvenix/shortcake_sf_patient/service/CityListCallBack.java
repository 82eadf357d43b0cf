/*
 * Handles the city list HTTP reply: a reply whose resultType is 1 is parsed into city beans and
 * passed to the callback, and anything else goes through the same path as a network error, which
 * logs, shows a toast and notifies the callback.
 */
package com.fenvenix.shortcake_sf_patient.service;

import android.util.Log;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.fenvenix.shortcake_sf_patient.ui.msg.MsgCallbacks;
import com.fenvenix.shortcake_sf_patient.viewbean.CityBean;

import java.util.List;

class CityListCallBack extends RequestCallBack<String> {
    final CityService service;
    private final MsgCallbacks.CityListCallback callback;

    CityListCallBack(CityService service, MsgCallbacks.CityListCallback callback) {
        this.service = service;
        this.callback = callback;
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        Log.e(service.label, "" + msg);
        Toast.makeText(service.context, service.label + "失败，请检查网络连接", Toast.LENGTH_SHORT).show();
        callback.onFailure();
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {
        try {
            JsonObject jo = new JsonParser().parse(responseInfo.result).getAsJsonObject();
            // A missing field, malformed JSON or a runtime exception from the callback is caught
            // and turned into a failure below.
            if (jo.get("resultType").getAsInt() == 1) {
                List<CityBean> cities = new Gson().fromJson(jo.get("result"), new CityListTypeToken(this).getType());
                callback.onCitiesLoaded(cities);
                return;
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
        // Passes null as the error, so onFailure must not rely on it; the raw body is logged as
        // the message.
        onFailure(null, responseInfo.result);
    }
}
