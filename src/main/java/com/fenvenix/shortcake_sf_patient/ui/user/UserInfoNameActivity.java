/*
 * Name screen that shows the stored user name in an edit box that cannot take focus, so the name
 * cannot be typed over here. The back button goes to NameBackClickListener and taps on the box go
 * to NoOpClickListener; with no stored record the box is empty.
 */
package com.fenvenix.shortcake_sf_patient.ui.user;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import com.fenvenix.shortcake_sf_patient.R;
import com.fenvenix.shortcake_sf_patient.SysApplication;
import com.fenvenix.shortcake_sf_patient.common.BaseActivity;
import com.fenvenix.shortcake_sf_patient.model.UserInfo;
import com.fenvenix.shortcake_sf_patient.service.UserInfoService;
import com.fenvenix.shortcake_sf_patient.util.StringUtil;

public class UserInfoNameActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_userinfo_name);
		((TextView) findViewById(R.id.common_title)).setText("姓名");
		findViewById(R.id.common_back).setOnClickListener(new NameBackClickListener(this));
		EditText nameEdit = (EditText) findViewById(R.id.userinfo_name_editText);
		UserInfo userInfo = new UserInfoService(this).getUserInfo(SysApplication.getInstance().getUsername());
		nameEdit.setText(userInfo == null ? "" : StringUtil.toStringOrEmpty(userInfo.getUserName()));
		// Turning off focus keeps the keyboard from opening and blocks editing, while the click
		// listener still receives taps.
		nameEdit.setFocusable(false);
		nameEdit.setOnClickListener(new NoOpClickListener(this));
		SysApplication.getInstance().addActivity(this);
	}

	@Override
	protected void onDestroy() {
		SysApplication.getInstance().finishActivity(this);
		super.onDestroy();
	}
}
