/*
 * Handles taps on RegisterActivity's controls: back closes the activity, the protocol link opens
 * UserInfoProtocolActivity, the code button requests a verification code and the activate button
 * posts the form. Both requests go through xUtils HttpUtils, and VerificationCodeCallback and
 * RegisterSubmitCallback receive the replies, reaching the activity through this listener's
 * activity field.
 */
package com.fenvenix.shortcake_sf_patient;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;
import com.fenvenix.shortcake_sf_patient.common.AppConstants;
import com.fenvenix.shortcake_sf_patient.common.ApiUrls;
import com.fenvenix.shortcake_sf_patient.ui.user.UserInfoProtocolActivity;
import com.fenvenix.shortcake_sf_patient.util.InputUtil;
import com.fenvenix.shortcake_sf_patient.util.StringUtil;

import java.util.HashMap;
import java.util.Map;

class RegisterClickListener implements View.OnClickListener {
    final RegisterActivity activity;

    RegisterClickListener(RegisterActivity act) {
        activity = act;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.common_back:
                activity.finish();
                break;
            case R.id.reg_userprotocol:
                Intent intent = new Intent();
                intent.setClass(activity, UserInfoProtocolActivity.class);
                activity.startActivity(intent);
                break;
            case R.id.regbt_getvalidation:
                // The number must be non-blank and pass InputUtil.isMobileNumber, and otherwise
                // only a toast is shown, with no request and no countdown.
                if (!StringUtil.isBlank(activity.phoneEdit.getText().toString())
                        && InputUtil.isMobileNumber(activity.phoneEdit.getText().toString())) {
                    // A blank deviceId is replaced by the literal imei, so the url path below
                    // never gets an empty segment.
                    if (StringUtil.isBlank(activity.deviceId)) {
                        activity.deviceId = "imei";
                    }
                    // The button stays disabled while a countdown of 60000 ms runs, ticking every
                    // 1000 ms.
                    activity.validationButton.setEnabled(false);
                    activity.countdownTimer = activity.new ValidationCountdownTimer(60000L, 1000L);
                    activity.countdownTimer.start();

                    HttpUtils http = new HttpUtils(AppConstants.TIMEOUT_MS_SHORT);
                    // For example, deviceId imei and phone 13800000000 give
                    // SC_WEB/validation/getVerificationCode/imei/13800000000.do.
                    http.send(HttpRequest.HttpMethod.GET,
                            ApiUrls.SC_WEB + "/validation/getVerificationCode/"
                                    + activity.deviceId
                                    + "/"
                                    + activity.phoneEdit.getText().toString()
                                    + ".do",
                            new VerificationCodeCallback(this));
                } else {
                    Toast.makeText(activity.getApplicationContext(),
                            "请输入有效的11位中国大陆手机号码",
                            Toast.LENGTH_SHORT).show();
                }
                break;

            case R.id.regbtn_activate:
                // All four checks must hold: a code of at least 6 characters, plus the phone,
                // password and confirm flags set by RegisterFocusListener and PhoneCheckCallback.
                if (activity.validationCodeEdit.getText().toString().length() >= 6 && activity.phoneValid && activity.passwordValid && activity.confirmValid) {
                    Map<String, String> paramsMap = new HashMap<String, String>();
                    paramsMap.put("terminal", "patient");
                    paramsMap.put("phoneNum", activity.phoneEdit.getText().toString());
                    // The confirm field is sent as the password, and the focus checks keep
                    // confirmValid true only when it matches the password field or is empty.
                    paramsMap.put("password", activity.confirmPasswordEdit.getText().toString());
                    paramsMap.put("IMEI", activity.deviceId);
                    paramsMap.put("verificationCode", activity.validationCodeEdit.getText().toString());

                    // The whole map travels as one JSON string in a content query parameter of the
                    // POST, not as separate form fields.
                    String jsonParams = new Gson().toJson(paramsMap);
                    RequestParams reqParams = new RequestParams();
                    reqParams.addQueryStringParameter("content", jsonParams);
                    HttpUtils uHttp = new HttpUtils(AppConstants.TIMEOUT_MS_LONG);
                    uHttp.send(HttpRequest.HttpMethod.POST, activity.requestUrl, reqParams,
                            new RegisterSubmitCallback(this));
                } else {
                    Toast.makeText(activity.getApplicationContext(), "请填写好信息再试", Toast.LENGTH_LONG).show();
                }
                break;
            default:
                break;
        }
    }
}
