/*
 * Sends a login POST whose only query parameter, content, is a JSON object holding the terminal
 * type, phone and password. The credentials and view are kept in fields because the reply
 * callbacks read them later.
 */
package com.fenvenix.shortcake_sf_patient.service;

import android.app.Activity;

import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;
import com.fenvenix.shortcake_sf_patient.common.AppConstants;
import com.fenvenix.shortcake_sf_patient.RegisterView;
import com.fenvenix.shortcake_sf_patient.common.ApiUrls;

import java.util.HashMap;
import java.util.Map;

/**
 * 登录服务
 */
public class LoginService {
    Activity activity;
    String phone;
    String password;
    RegisterView view;

    public LoginService(Activity activity) {
        this.activity = activity;
    }

    public void login(String phone, String password, RegisterView view) {
        // Each call overwrites these fields, so overlapping logins share the latest values.
        this.phone = phone;
        this.password = password;
        this.view = view;
        Map<String, String> paramsMap = new HashMap<String, String>();
        // The terminal is fixed as patient for every login from this service.
        paramsMap.put("terminal", "patient");
        paramsMap.put("phoneNum", phone);
        paramsMap.put("password", password);
        RequestParams params = new RequestParams();
        params.addQueryStringParameter("content", new Gson().toJson(paramsMap));
        new HttpUtils(AppConstants.TIMEOUT_MS_SHORT).send(HttpRequest.HttpMethod.POST, ApiUrls.WEB + "/user/login.do", params, new LoginRequestCallback(this));
    }
}
