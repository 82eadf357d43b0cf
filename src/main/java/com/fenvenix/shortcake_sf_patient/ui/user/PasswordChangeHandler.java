/*
 * HTTP handler for the password change. On code 1 it logs the user out of the chat service through
 * PasswordLogoutCallback and shows a toast asking them to log in again, and other codes do
 * nothing.
 */
package com.fenvenix.shortcake_sf_patient.ui.user;

import android.content.Context;
import android.widget.Toast;

import com.easemob.chat.EMChatManager;
import com.fenvenix.shortcake_sf_patient.util.httpClient.HttpHandler;

class PasswordChangeHandler extends HttpHandler {

	final UserInfoPasswordActivity activity;

	PasswordChangeHandler(UserInfoPasswordActivity activity, Context context) {
		super(context);
		this.activity = activity;
		
	}
	@Override
	protected void onSuccess(String message, int returncode) {
		switch (returncode) {
		case 1:
			// 成功之后退出登录
			EMChatManager.getInstance().logout(new PasswordLogoutCallback(this));
			// The toast is shown right after the logout call is made, without waiting for the
			// callback.
			Toast.makeText(activity, "密码修改成功，请重新登录", Toast.LENGTH_SHORT)
					.show();
			break;
		}
	}

}
