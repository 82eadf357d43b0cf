/*
 * Receives the reply to the verification-code GET sent by RegisterClickListener. A failure shows a
 * toast about the network, and a reply is parsed and its message field is logged at error level,
 * with nothing shown to the user.
 */
package com.fenvenix.shortcake_sf_patient;

import android.util.Log;
import android.widget.Toast;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import org.json.JSONException;
import org.json.JSONObject;

class VerificationCodeCallback extends RequestCallBack<String> {
    final RegisterClickListener clickHandler;

    VerificationCodeCallback(RegisterClickListener handler) {
        clickHandler = handler;
    }

    //请求失败的回调
    @Override
    public void onFailure(HttpException error, String msg) {
        Toast.makeText(clickHandler.activity.getApplicationContext(),
                "信息查询失败,请检查网络连接",
                Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onSuccess(ResponseInfo<String> json) {
        try {
            JSONObject getValidationResult = new JSONObject(json.result);
            String message = "";
            if (getValidationResult != null) {
                message = getValidationResult.getString("message").toString();
            }
            // A reply without a message field throws JSONException, which is caught and printed,
            // so nothing is logged for that reply.
            Log.e("验证码", getValidationResult.getString("message").toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }
}
