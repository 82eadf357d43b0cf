/*
 * Shows a confirmation screen after a signing application. It sets the title, hides the back
 * button and shows a close label on the right. Both the close label and the system back key unwind
 * to the main screen through SysApplication. The activity adds itself to SysApplication in
 * onCreate and asks SysApplication to finish it in onDestroy.
 */
package com.fenvenix.shortcake_sf_patient.ui.common.signed;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.fenvenix.shortcake_sf_patient.R;
import com.fenvenix.shortcake_sf_patient.SysApplication;
import com.fenvenix.shortcake_sf_patient.common.BaseActivity;

public class SignedApplySuccessActivity extends BaseActivity implements
		View.OnClickListener {

	private TextView backButton, closeButton;
	private SignedDataRepository presenter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.signed_apply_success);
		initViews();
		initData();
		bindListeners();
		initState();
		SysApplication.getInstance().addActivity(this);
	}

	@Override
	public void onBackPressed() {
		// Back does not just finish this screen; it makes the same finishActivitiesUntilMain call
		// as the close label.
		SysApplication.getInstance().finishActivitiesUntilMain();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		SysApplication.getInstance().finishActivity(this);
	}

	private void initViews() {
		TextView title = (TextView) findViewById(R.id.common_title);
		title.setText("申请通知");
		backButton = (TextView) findViewById(R.id.common_back);
		backButton.setVisibility(View.GONE);
		findViewById(R.id.common_title_right_rl_2).setVisibility(View.VISIBLE);
		closeButton = (TextView) findViewById(R.id.common_tv_right);
		closeButton.setText("关闭");
	}

	@SuppressLint("JavascriptInterface")
	private void initData() {

	}

	private void initState() {

	}

	private void bindListeners() {
		backButton.setOnClickListener(this);
		closeButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Only the close label is handled; a click with any other id, including the hidden back
		// button, does nothing.
		case R.id.common_tv_right:
			SysApplication.getInstance().finishActivitiesUntilMain();
			break;
		}
	}

}
