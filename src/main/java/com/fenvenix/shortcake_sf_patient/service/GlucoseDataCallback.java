/*
 * Handles the HTTP response to a glucose monitoring request and feeds a MonitorListener. A usable
 * result string is parsed as a JSON object: its gluList array goes to the chart, and its gluData
 * and latestMonitorTime fields go to the latest-reading display. Every branch ends with
 * setLoading(false), including request failure and any exception.
 */
package com.fenvenix.shortcake_sf_patient.service;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.fenvenix.shortcake_sf_patient.ui.healthy.HealthyContract;
import com.fenvenix.shortcake_sf_patient.util.DateUtil;
import com.fenvenix.shortcake_sf_patient.util.StringUtil;
import com.fenvenix.shortcake_sf_patient.util.httpClient.JsonResultUtil;

import java.util.Date;

import org.json.JSONObject;

class GlucoseDataCallback extends RequestCallBack<String> {
    private final HealthyContract.MonitorListener glucoseView;
    final HealthyMonitorService service;

    GlucoseDataCallback(HealthyMonitorService service, HealthyContract.MonitorListener glucoseView) {
        this.service = service;
        this.glucoseView = glucoseView;
    }

    @Override 
    public void onStart() {
    }

    @Override 
    public void onFailure(HttpException exception, String message) {
        this.glucoseView.setLoading(false);
    }

    @Override 
    public void onSuccess(ResponseInfo<String> responseInfo) {
        JSONObject jobj = JsonResultUtil.parseJson(responseInfo.result);
        String glucoseData = "";
        String glucoseTime = "";
        try {
            if (jobj == null) {
                this.glucoseView.setLoading(false);
            } else if (!StringUtil.isBlank(jobj.getString("result")) && !"null".equals(jobj.getString("result"))) {
                JsonObject result = new JsonParser().parse(jobj.getString("result")).getAsJsonObject();
                if (result.get("gluList") != null) {
                    // The chart receives the array as raw JSON text, and only when gluList is
                    // present.
                    String glucoseList = result.get("gluList").getAsJsonArray().toString();
                    this.glucoseView.showChartData(glucoseList);
                }
                if (result.get("gluData") != null) {
                    glucoseData = result.get("gluData").getAsString();
                }
                if (result.get("latestMonitorTime") != null) {
                    Date latestTime = DateUtil.parse(result.get("latestMonitorTime").getAsString());
                    // This keeps the year, unlike the blood-pressure summary: the time is
                    // reformatted to yyyy-MM-dd HH:mm.
                    glucoseTime = DateUtil.format(latestTime, "yyyy-MM-dd HH:mm");
                }
                // This runs even when both fields are absent, and then passes two empty strings.
                this.glucoseView.showLatestReading(glucoseTime, StringUtil.isBlank(glucoseData) ? "" : glucoseData);
                this.glucoseView.setLoading(false);
            } else {
                this.glucoseView.setLoading(false);
            }
        } catch (Exception e) {
            this.glucoseView.setLoading(false);
        }
    }
}
