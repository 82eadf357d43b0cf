/*
 * Reports on the activation request sent by PasswordClickListener and reaches the activity through
 * that listener. The progress dialog is shown when the request starts and is dismissed with a
 * toast on failure. On success a login is started, and the dialog is dismissed afterwards.
 */
package com.fenvenix.shortcake_sf_patient.ui.user;

import android.widget.Toast;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.fenvenix.shortcake_sf_patient.service.LoginService;

class PasswordRequestCallback extends RequestCallBack<String> {

    final PasswordClickListener owner;

    PasswordRequestCallback(PasswordClickListener listener) {
        owner = listener;
    }

    @Override
    public void onStart() {
        owner.activity.progressDialog.show();
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        owner.activity.progressDialog.dismiss();
        Toast.makeText(owner.activity.getApplicationContext(),
                "\u4fe1\u606f\u67e5\u8be2\u5931\u8d25,\u8bf7\u68c0\u67e5\u7f51\u7edc\u8fde\u63a5", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onSuccess(ResponseInfo<String> arg0) {
        // The response body is never read: any success logs in with regPhone and the confirmation
        // password that was just sent.
        String username = owner.activity.regPhone;
        String password = owner.activity.surePwdEdit.getText().toString();
        LoginService loginService = new LoginService(owner.activity);
        loginService.login(username, password, owner.activity);
        owner.activity.progressDialog.dismiss();
    }
}
