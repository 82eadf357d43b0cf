/*
 * Receives the chat-server login result and moves its handling onto the activity's UI thread by
 * posting itself as the runnable. A failure clears the stored username and shows the error, while
 * success loads user info and clears the login form.
 */
package com.fenvenix.shortcake_sf_patient.service;

import com.easemob.EMCallBack;
import com.fenvenix.shortcake_sf_patient.SysApplication;

class ChatLoginCallback implements EMCallBack, Runnable {
    final LoginService service;
    private String error;

    ChatLoginCallback(LoginService service) {
        this.service = service;
    }

    @Override
    public void onSuccess() {
        service.activity.runOnUiThread(this);
    }

    @Override
    public void onError(int code, String message) {
        SysApplication.getInstance().setUsername(null);
        error = "登录聊天服务器失败：" + message;
        service.activity.runOnUiThread(this);
    }

    @Override
    public void onProgress(int progress, String status) {
    }

    @Override
    public void run() {
        if (error == null) {
            new UserInfoService(service.activity).loadUserInfo(null, service.activity);
            service.view.clearInput();
        } else {
            service.view.showMessage(error);
        }
    }
}
