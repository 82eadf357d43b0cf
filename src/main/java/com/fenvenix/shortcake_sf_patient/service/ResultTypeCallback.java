/*
 * Reports a request's outcome to a ResultCallback as a single string. The stored returnValue is
 * sent when the response's resultType is 1, and "0" is sent for any other resultType, for a
 * missing or non-integer one, and for a request failure.
 */
package com.fenvenix.shortcake_sf_patient.service;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.fenvenix.shortcake_sf_patient.ResultCallback;
import com.fenvenix.shortcake_sf_patient.util.httpClient.JsonResultUtil;

import org.json.JSONException;
import org.json.JSONObject;

class ResultTypeCallback extends RequestCallBack<String> {
    private final ResultCallback listener;
    final HealthyMonitorService service;
    /**
     * Echoed back on success, so a value of "0" here could not be told apart from failure.
     */
    private final String returnValue;

    ResultTypeCallback(HealthyMonitorService service, ResultCallback listener, String returnValue) {
        this.service = service;
        this.listener = listener;
        this.returnValue = returnValue;
    }

    @Override 
    public void onFailure(HttpException exception, String message) {
        this.listener.onResult("0");
    }

    @Override 
    public void onSuccess(ResponseInfo<String> responseInfo) {
        String resultType;
        JSONObject json = JsonResultUtil.parseJson(responseInfo.result);
        try {
            resultType = String.valueOf(json.getInt("resultType"));
        } catch (JSONException e) {
            resultType = "0";
        }
        // getInt returns an int that is converted to text before the comparison. For example,
        // resultType 1 gives "1", which selects returnValue, and resultType 0 or 2 gives "0".
        this.listener.onResult(resultType.equals("1") ? this.returnValue : "0");
    }
}
