/*
 * Handles the HTTP response to a blood-pressure summary request and pushes the data into a
 * HealthyView. When the response parses and its resultType is 1, the bpu, bpd and
 * latestMonitorTime fields feed the summary and the hypertensionRecordList array feeds the record
 * list. Failure, early exits and exceptions all end by hiding the view's progress indicator.
 */
package com.fenvenix.shortcake_sf_patient.service;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.fenvenix.shortcake_sf_patient.ui.healthy.HealthyContract;
import com.fenvenix.shortcake_sf_patient.util.DateUtil;
import com.fenvenix.shortcake_sf_patient.util.httpClient.JsonResultUtil;
import com.fenvenix.shortcake_sf_patient.viewbean.SelfPressureBean;

import java.util.Date;
import java.util.List;

import org.json.JSONObject;

class BloodPressureCallback extends RequestCallBack<String> {
    private final HealthyContract.HealthyView bloodPressureView;
    final HealthyMonitorService service;

    BloodPressureCallback(HealthyMonitorService service, HealthyContract.HealthyView bloodPressureView) {
        this.service = service;
        this.bloodPressureView = bloodPressureView;
    }

    @Override 
    public void onStart() {
    }

    @Override 
    public void onFailure(HttpException exception, String message) {
        System.out.println(message);
        this.bloodPressureView.hideProgress();
    }

    @Override 
    public void onSuccess(ResponseInfo<String> responseInfo) {
        JSONObject jobj = JsonResultUtil.parseJson(responseInfo.result);
        if (jobj == null) {
            this.bloodPressureView.hideProgress();
            return;
        }
        try {
            // Any resultType other than 1 counts as no data. A missing resultType also counts as
            // no data, because getInt throws into the catch and control falls through to
            // hideProgress.
            if (jobj.getInt("resultType") != 1) {
                this.bloodPressureView.hideProgress();
                return;
            }
            String bpuStr = "";
            String bpdStr = "";
            String timeStr = "";
            Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm").create();
            String result = jobj.getString("result");
            // The result field carries the payload as JSON text, so Gson parses it a second time.
            // The cast throws into the catch if that text is not an object.
            JsonObject resultJson = (JsonObject) new JsonParser().parse(result);
            if (resultJson.get("bpu") != null) {
                bpuStr = resultJson.get("bpu").getAsString();
            }
            if (resultJson.get("bpd") != null) {
                bpdStr = resultJson.get("bpd").getAsString();
            }
            if (resultJson.get("latestMonitorTime") != null) {
                Date latestTime = DateUtil.parse(resultJson.get("latestMonitorTime").getAsString());
                // The timestamp is reformatted to the MM-dd HH:mm pattern, which drops the year
                // from the displayed time.
                timeStr = DateUtil.format(latestTime, "MM-dd HH:mm");
            }
            // The summary is shown before the list is bound, so it still appears if the record
            // binding below throws.
            this.bloodPressureView.showSummary(timeStr, bpuStr, bpdStr);
            // The array is bound to SelfPressureBean objects only to test that it is non-empty.
            // The view then receives the raw JSON array text, not the beans.
            List<SelfPressureBean> recordList = gson.fromJson(resultJson.get("hypertensionRecordList"), new SelfPressureListType(this).getType());
            if (recordList != null && recordList.size() > 0) {
                String recordJson = resultJson.get("hypertensionRecordList").getAsJsonArray().toString();
                this.bloodPressureView.showRecords(recordJson);
            }
        } catch (Exception e) {
        }
        this.bloodPressureView.hideProgress();
    }
}
