/*
 * Shows the app version name and an update note read from preferences, falling back to a fixed
 * message when the stored note is blank. Fields and the back handler are bound by the xUtils
 * annotations when ViewUtils.inject runs.
 */
package com.fenvenix.shortcake_sf_patient.ui.user;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.fenvenix.shortcake_sf_patient.R;
import com.fenvenix.shortcake_sf_patient.SysApplication;
import com.fenvenix.shortcake_sf_patient.common.BaseActivity;
import com.fenvenix.shortcake_sf_patient.util.AppUtil;
import com.fenvenix.shortcake_sf_patient.util.PrefsUtil;
import com.fenvenix.shortcake_sf_patient.util.StringUtil;

public class UserInfoVersionActivity extends BaseActivity {
	@ViewInject(R.id.common_back)
	private TextView backView;
	@ViewInject(R.id.common_title)
	private TextView titleView;
	@ViewInject(R.id.msg_version)
	private TextView versionView;
	@ViewInject(R.id.tv_version_content)
	private TextView contentView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user_version);
		// Must follow setContentView so the annotated views exist, and must precede initData,
		// which writes to them.
		ViewUtils.inject(this);

		initViews();
		initData();

		SysApplication.getInstance().addActivity(this);
	}

	@Override
	protected void onDestroy() {
		SysApplication.getInstance().finishActivity(this);
		super.onDestroy();
	}

	private void initViews() {

	}

	private void initData() {
		titleView.setText(getString(R.string.about));

		StringBuffer stringBuffer = new StringBuffer();
		stringBuffer.append("版本号  ").append(AppUtil.getVersionName(this));
		versionView.setText(stringBuffer);

		// Reads the stored update note; when it is blank the fixed message below is shown instead.
		String infoString = (String) PrefsUtil.get(this, "umengUpdatelog", "");
		if (StringUtil.isBlank(infoString)) {
			infoString = "性能优化,bug修复.";
		}
		contentView.setText(infoString);
	}

	@OnClick(R.id.common_back)
	private void onBackClicked(View v) {
		this.finish();
	}

}
