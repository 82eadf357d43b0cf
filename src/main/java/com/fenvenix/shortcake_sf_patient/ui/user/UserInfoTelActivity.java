/*
 * Lets the user change the phone number used as the login name, confirmed by a verification code.
 * Tapping the code button validates the number, disables the button for a 60-second countdown and
 * sends a GET whose path carries the device ID and the number. Tapping save checks the code and
 * number, resets the button and hands number, device ID and code to UserInfoService.resetLoginName
 * with this activity as its result view. The progress dialog created in initViews is shared by the
 * result callbacks, which show or dismiss it, toast, and on completion close the activity.
 */
package com.fenvenix.shortcake_sf_patient.ui.user;

import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.client.HttpRequest;
import com.fenvenix.shortcake_sf_patient.common.AppConstants;
import com.fenvenix.shortcake_sf_patient.common.ApiUrls;
import com.fenvenix.shortcake_sf_patient.R;
import com.fenvenix.shortcake_sf_patient.SysApplication;
import com.fenvenix.shortcake_sf_patient.common.BaseActivity;
import com.fenvenix.shortcake_sf_patient.service.UserInfoService;
import com.fenvenix.shortcake_sf_patient.util.InputUtil;
import com.fenvenix.shortcake_sf_patient.util.StringUtil;
import com.fenvenix.shortcake_sf_patient.widget.CustomProgressDialog;

public class UserInfoTelActivity extends BaseActivity implements View.OnClickListener, UserContract.ResultView {

	private TextView backView;
	private EditText phoneEdit;
	private EditText codeEdit;
	private TextView saveView;
	private Button getCodeButton;
	private CustomProgressDialog progressDialog;
	private UserInfoService phoneUpdateService;
	private ValidationCountDownTimer countDownTimer;
	/**
	 * Read once from TelephonyManager in initData and sent both in the code request URL and in
	 * resetLoginName.
	 */
	private String deviceId;
	private TextView titleView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_userinfo_tel);

		initViews();
		// initData and bindListeners need the views found by initViews, so this order must hold.
		initData();
		bindListeners();

		SysApplication.getInstance().addActivity(this);

	}

	private void initViews() {
		progressDialog = CustomProgressDialog.show(this);
		progressDialog.setCancelable(false);
		progressDialog.setLoadingMessage("正在更新...");

		titleView = (TextView) this.findViewById(R.id.common_title);
		backView = (TextView) findViewById(R.id.common_back);
		saveView = (TextView) this.findViewById(R.id.common_tv_right);
		phoneEdit = (EditText) this.findViewById(R.id.reg_phone);
		codeEdit = (EditText) this.findViewById(R.id.reg_security_code);
		getCodeButton = (Button) findViewById(R.id.regbt_getvalidation);

		this.findViewById(R.id.common_title_right_rl_2).setVisibility(View.VISIBLE);
		saveView.setVisibility(View.VISIBLE);

		titleView.setText("账号修改");
		saveView.setText(getString(R.string.save));
	}

	private void bindListeners() {
		saveView.setOnClickListener(this);
		backView.setOnClickListener(this);
		getCodeButton.setOnClickListener(this);
	}

	private void initData() {
		String tel = getIntent().getStringExtra("tel");
		// Prefills the current number passed by the caller under the "tel" extra.
		phoneEdit.setText(tel);

		TelephonyManager tm = (TelephonyManager) this.getSystemService(Context.TELEPHONY_SERVICE);
		deviceId = tm.getDeviceId();
	}

	@Override
	protected void onDestroy() {
		SysApplication.getInstance().finishActivity(this);
		super.onDestroy();
	}

	@Override
	public void onSuccess() {
		if (!progressDialog.isShowing()) {
			progressDialog.show();
		}

	}

	@Override
	public void onFailure() {
		if (progressDialog.isShowing()) {
			progressDialog.dismiss();
		}

	}

	@Override
	public void showLoading() {
		onSuccess();
	}

	@Override
	public void hideLoading() {
		onFailure();
	}

	/**
	 * Dismisses the dialog, toasts success and finishes, returning to the previous screen.
	 */
	@Override
	public void onCompleted() {
		onFailure();
		Toast.makeText(this, "更新成功", Toast.LENGTH_LONG).show();
		this.finish();
	}

	@Override
	public void showMessage(String message) {
		onFailure();
		Toast.makeText(this, "更新失败：" + message, Toast.LENGTH_LONG).show();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.common_back:
			finish();
			break;
		case R.id.regbt_getvalidation:
			if (StringUtil.isBlank(phoneEdit.getText().toString())
					|| !InputUtil.isMobileNumber(phoneEdit.getText().toString())) {
				Toast.makeText(getApplicationContext(),
						getResources().getString(R.string.input_tips_telphone), Toast.LENGTH_SHORT).show();
			} else {
				getCodeButton.setEnabled(false);
				// 60000 ms total with 1000 ms ticks, so onTick relabels the button about once a
				// second until onFinish re-enables it.
				countDownTimer = new ValidationCountDownTimer(60000, 1000);
				countDownTimer.start();

				HttpUtils httpUtils = new HttpUtils(AppConstants.TIMEOUT_MS_SHORT);
				httpUtils.send(HttpRequest.HttpMethod.GET,
						ApiUrls.SC_WEB + "/validation/getVerificationCode/" + deviceId
								+ "/" + phoneEdit.getText().toString() + ".do",
						new TelQueryCallback(this));
			}
			break;
		case R.id.common_tv_right:
			// The code is checked before the number, so an empty code is reported even when the
			// number is also invalid.
			if (StringUtil.isBlank(codeEdit.getText().toString())) {
				Toast.makeText(this, "请输入验证码", Toast.LENGTH_LONG).show();
			} else if (!InputUtil.isMobileNumber(phoneEdit.getText().toString())) {
				Toast.makeText(this, getResources().getString(R.string.input_tips_telphone), Toast.LENGTH_LONG).show();
			} else {
				// Cancels the countdown and re-enables the button before the update request is
				// sent.
				resetGetCodeButton();
				phoneUpdateService = new UserInfoService(this);
				phoneUpdateService.resetLoginName(phoneEdit.getText().toString(), deviceId,
						codeEdit.getText().toString(), this);
			}
			break;
		default:
			break;
		}
	}

	private void resetGetCodeButton() {
		if (countDownTimer != null) {
			countDownTimer.cancel();
		}
		getCodeButton.setText("获取验证码");
		getCodeButton.setEnabled(true);
	}

	class ValidationCountDownTimer extends CountDownTimer {
		public ValidationCountDownTimer(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() {
			getCodeButton.setText("获取验证码");
			getCodeButton.setEnabled(true);
		}

		@Override
		public void onTick(long millisUntilFinished) {
			// Integer division floors the remaining time, so 45500 ms shows 45.
			getCodeButton.setText("(" + millisUntilFinished / 1000 + ")秒后可重新获取");

		}
	}

}
