/*
 * Shows the user agreement layout under a fixed title, with the back button handled by a
 * ProtocolBackListener that receives this activity. It registers with SysApplication in onCreate
 * and calls finishActivity on it in onDestroy, before super.onDestroy.
 */
package com.fenvenix.shortcake_sf_patient.ui.user;

import android.os.Bundle;
import android.widget.TextView;

import com.fenvenix.shortcake_sf_patient.R;
import com.fenvenix.shortcake_sf_patient.SysApplication;
import com.fenvenix.shortcake_sf_patient.common.BaseActivity;

public class UserInfoProtocolActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user_protocol);
		((TextView) findViewById(R.id.common_title)).setText("用户协议");
		findViewById(R.id.common_back).setOnClickListener(new ProtocolBackListener(this));
		SysApplication.getInstance().addActivity(this);
	}

	@Override
	protected void onDestroy() {
		SysApplication.getInstance().finishActivity(this);
		super.onDestroy();
	}
}
