/*
 * Parses the zone-code JSON response. When resultType is 1 and result is not null, it stores the
 * zone code and two URLs from urlList in preferences. A failed request is only logged. Any parse
 * or lookup error is caught and printed, and whatever was already stored stays unchanged.
 */
package com.fenvenix.shortcake_sf_patient.service;

import android.util.Log;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.fenvenix.shortcake_sf_patient.util.PrefsUtil;

class ZoneCodeCallback extends RequestCallBack<String> {
    final IndexUMService service;

    ZoneCodeCallback(IndexUMService service) {
        this.service = service;
    }

    @Override
    public void onFailure(HttpException error, String message) {
        Log.e("IndexService", message);
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {
        try {
            JsonObject root = (new JsonParser()).parse(responseInfo.result).getAsJsonObject();
            // Gson's get returns Java null for a missing key, so a response with no resultType
            // throws here, and the outer catch takes it.
            if(!root.get("resultType").isJsonNull()) {
                switch(root.get("resultType").getAsInt()) {
                case 1:
                    if(!root.get("result").isJsonNull()) {
                        JsonObject result = new JsonObject();
                        result = (JsonObject)root.get("result");
                        String zoneCode = result.get("zoneCode").getAsString();
                        JsonObject urlList = (JsonObject)result.get("urlList");

                        // The three puts run in order, so if a URL key is missing, the zone code
                        // is already saved and the values after it are not.
                        try {
                            PrefsUtil.put(this.service.context, "MY_ZONE_CODE", zoneCode);
                            PrefsUtil.put(this.service.context, "key_dynamic_url_healtheducation", urlList.get("healthEducation").getAsString());
                            PrefsUtil.put(this.service.context, "key_dynamic_url_weburl", urlList.get("webUrlNew").getAsString());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
