/*
 * Callback for the chat logout that follows a password change. On success it returns the app to
 * the main screen. Progress and errors are ignored, so a failed logout leaves the user on the
 * current screen.
 */
package com.fenvenix.shortcake_sf_patient.ui.user;

import com.easemob.EMCallBack;
import com.fenvenix.shortcake_sf_patient.SysApplication;

class PasswordLogoutCallback implements EMCallBack {

	final PasswordChangeHandler handler;

	PasswordLogoutCallback(PasswordChangeHandler handler) {
		this.handler = handler;
	}

	@Override
	public void onSuccess() {
		SysApplication.getInstance().returnToMainWithFragment();
	}

	@Override
	public void onProgress(int progress, String status) {
	}

	@Override
	public void onError(int code, String message) {
	}
}
