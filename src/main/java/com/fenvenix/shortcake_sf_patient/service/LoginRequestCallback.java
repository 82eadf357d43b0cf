/*
 * Handles the login HTTP reply. A result type other than 1 shows the server message, and type 2
 * also opens the password activity with the phone number. Otherwise it stores the user's id,
 * password, phone, name and token in the application object, then logs into the chat server with
 * the same id and password, handing the result to the chat login callback.
 */
package com.fenvenix.shortcake_sf_patient.service;

import android.content.Intent;

import com.easemob.chat.EMChatManager;
import com.google.gson.Gson;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.fenvenix.shortcake_sf_patient.SysApplication;
import com.fenvenix.shortcake_sf_patient.ui.user.UserInfoPasswordActivity;
import com.fenvenix.shortcake_sf_patient.util.ActionResult;

import org.json.JSONException;
import org.json.JSONObject;

class LoginRequestCallback extends RequestCallBack<String> {
    final LoginService service;

    LoginRequestCallback(LoginService service) {
        this.service = service;
    }

    @Override
    public void onStart() {
        // Calls the view's onSuccess as soon as the request starts, before any reply arrives.
        service.view.onSuccess();
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        service.view.showMessage("请求失败,请检查网络连接");
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {
        try {
            ActionResult ret = new Gson().fromJson(responseInfo.result, ActionResult.class);
            if (ret.getResultType() != 1) {
                service.view.showMessage(ret.getMessage());
                if (ret.getResultType() == 2) {
                    service.activity.startActivity(new Intent(service.activity, UserInfoPasswordActivity.class)
                            .putExtra("regPhone", service.phone));
                }
                return;
            }
            // getString throws when userId is absent, ending in the generic failure message; other
            // fields fall back to the entered phone or empty strings.
            JSONObject user = new JSONObject(ret.getResult());
            SysApplication app = SysApplication.getInstance();
            app.setUsername(user.getString("userId"));
            app.setPassword(service.password);
            app.setLoginName(user.optString("mobilePhone", service.phone));
            app.setFullName(user.optString("userName"));
            app.setToken(user.optString("token"));
            EMChatManager.getInstance().login(user.getString("userId"), service.password, new ChatLoginCallback(service));
        } catch (JSONException e) {
            service.view.showMessage("登录失败");
        }
    }
}
