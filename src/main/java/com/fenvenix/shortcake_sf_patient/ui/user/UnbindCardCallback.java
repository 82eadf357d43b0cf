/*
 * Handles the HTTP reply to an unbind-card request from UserInfoActivity. onStart calls
 * activity.onSuccess, and both outcome methods call activity.onFailure before anything else. An
 * HTTP error shows a network toast and logs the message. A reply is parsed as JSON, and its
 * resultType decides the toast. A resultType of 1 also clears CARD_NO in USER_INFO_RECORD and
 * refreshes the displayed user info.
 */
package com.fenvenix.shortcake_sf_patient.ui.user;

import android.util.Log;
import android.widget.Toast;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.fenvenix.shortcake_sf_patient.service.UserInfoService;
import com.fenvenix.shortcake_sf_patient.util.StringUtil;

class UnbindCardCallback extends RequestCallBack<String> {

    final UserInfoActivity activity;

    UnbindCardCallback(UserInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
        activity.onSuccess();
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        activity.onFailure();
        Toast.makeText(activity.context, "解绑失败, 请检查网络连接", Toast.LENGTH_SHORT).show();
        Log.e("UserInfoActivity", "解绑失败:" + msg);
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {
        activity.onFailure();
        JsonObject json = new JsonParser().parse(responseInfo.result).getAsJsonObject();
        // A JSON null resultType is reported as a failure, the same as code 0.
        if (json.get("resultType").isJsonNull()) {
            Toast.makeText(activity.context, "解绑失败", Toast.LENGTH_SHORT).show();
        } else {
            switch (json.get("resultType").getAsInt()) {
                case 0:
                    Toast.makeText(activity.context, "解绑失败", Toast.LENGTH_SHORT).show();
                    break;
                case 1:
                    Toast.makeText(activity.context, "解绑成功", Toast.LENGTH_SHORT).show();
                    UserInfoService userInfoService = new UserInfoService(activity);
                    userInfoService.updateUserField("CARD_NO", "", "String", "USER_INFO_RECORD");
                    activity.refreshUserInfo();
                    break;
                case 2:
                    // Code 2 shows the server's message only when it is present and non-empty; in
                    // that case, and for any unlisted code, no toast is shown.
                    if (!(json.get("message").isJsonNull() || StringUtil.isEmpty(json.get("message").getAsString()))) {
                        Toast.makeText(activity.context, json.get("message").getAsString(), Toast.LENGTH_SHORT).show();
                        break;
                    }
            }
        }
    }
}
