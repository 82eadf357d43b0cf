/*
 * Click listener for the account protocol page's back action; any click finishes the page.
 */
package com.fenvenix.shortcake_sf_patient.ui.user;

import android.view.View;

/**
 * 账户协议页面返回事件监听
 * 
 */
class ProtocolBackListener implements View.OnClickListener {

	final UserInfoProtocolActivity activity;

	ProtocolBackListener(UserInfoProtocolActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
