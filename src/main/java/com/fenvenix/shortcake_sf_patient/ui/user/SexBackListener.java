/*
 * Click listener for the sex page's back action; a click finishes the page without saving.
 */
package com.fenvenix.shortcake_sf_patient.ui.user;

import android.view.View;

/**
 * 性别页面返回监听器
 *
 */
class SexBackListener implements View.OnClickListener {

	final UserInfoSexActivity activity;

	SexBackListener(UserInfoSexActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();

	}

}
