/*
 * Shows a password screen whose title reads 账号激活 when a regPhone extra is present and 密码安全
 * otherwise, and serves as the RegisterView that receives results. onCreate wires the views and a
 * non-cancelable wait dialog. It also creates a UserInfoService and a PasswordChangeHandler that
 * both receive this activity, plus one click listener and a text watcher on the first password
 * field. The RegisterView callbacks share the wait dialog: onSuccess shows it, while onFailure,
 * showMessage and clearInput hide it.
 */
package com.fenvenix.shortcake_sf_patient.ui.user;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.fenvenix.shortcake_sf_patient.R;
import com.fenvenix.shortcake_sf_patient.RegisterView;
import com.fenvenix.shortcake_sf_patient.SysApplication;
import com.fenvenix.shortcake_sf_patient.common.BaseActivity;
import com.fenvenix.shortcake_sf_patient.service.UserInfoService;
import com.fenvenix.shortcake_sf_patient.util.PrefsUtil;
import com.fenvenix.shortcake_sf_patient.util.StringUtil;
import com.fenvenix.shortcake_sf_patient.util.httpClient.HttpHandler;
import com.fenvenix.shortcake_sf_patient.widget.CustomProgressDialog;

public class UserInfoPasswordActivity extends BaseActivity implements RegisterView {

	EditText pwdEdit;
	EditText surePwdEdit;
	TextView pwdLevelView;
	TextView phoneView;
	String regPhone;
	CustomProgressDialog progressDialog;
	UserInfoService userService;
	HttpHandler httpHandler;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user_pwd);
		progressDialog = CustomProgressDialog.show(this);
		// Not cancelable, so the user can't dismiss the wait dialog while a request runs; it
		// closes only through onFailure or onDestroy.
		progressDialog.setCancelable(false);
		progressDialog.setLoadingMessage("请稍后...");
		regPhone = getIntent().getStringExtra("regPhone");
		((TextView) findViewById(R.id.common_title)).setText(StringUtil.isBlank(regPhone) ? "密码安全" : "账号激活");
		pwdEdit = (EditText) findViewById(R.id.user_pwd);
		surePwdEdit = (EditText) findViewById(R.id.user_sure_pwd);
		pwdLevelView = (TextView) findViewById(R.id.user_pwd_level);
		phoneView = (TextView) findViewById(R.id.user_phone);
		// With a blank regPhone the userLogin extra is shown instead; if that extra is also
		// absent, setText(null) leaves the view empty.
		phoneView.setText(StringUtil.isBlank(regPhone) ? getIntent().getStringExtra("userLogin") : regPhone);
		userService = new UserInfoService(this);
		httpHandler = new PasswordChangeHandler(this, this);
		View.OnClickListener clickListener = new PasswordClickListener(this);
		// One listener instance is attached to the back button, both password image buttons and
		// the save button.
		for (int id : new int[] {R.id.common_back, R.id.user_img_pwd, R.id.user_img_surePwd, R.id.bt_save_pwd}) {
			findViewById(id).setOnClickListener(clickListener);
		}
		pwdEdit.addTextChangedListener(new PasswordTextWatcher(this));
		SysApplication.getInstance().addActivity(this);
	}

	@Override
	protected void onDestroy() {
		// The dialog is dismissed before super.onDestroy, so its window does not outlive the
		// activity.
		if (progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
		SysApplication.getInstance().finishActivity(this);
		super.onDestroy();
	}

	/**
	 * Counts how many of three character kinds occur (digit, ASCII letter, anything else) and
	 * returns a label and a color joined by a bar. For example, abc123 has two kinds and yields
	 * 中|#FF9900, while an empty string has none and yields an empty string.
	 */
	String getPasswordLevel(String password) {
		int kinds = (password.matches(".*[0-9].*") ? 1 : 0) + (password.matches(".*[a-zA-Z].*") ? 1 : 0)
				+ (password.matches(".*[^0-9a-zA-Z].*") ? 1 : 0);
		switch (kinds) {
		case 1:
			return "弱|#FF0000";
		case 2:
			return "中|#FF9900";
		case 3:
			return "强|#33AA33";
		default:
			return "";
		}
	}

	@Override
	public void showMessage(String message) {
		onFailure();
		Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
	}

	@Override
	public void clearInput() {
		onFailure();
		Toast.makeText(this, "激活成功！", Toast.LENGTH_SHORT).show();
		// Both flags are reset, so the stored user info and the friend list count as not yet
		// downloaded.
		PrefsUtil.put(this, "isDownLoadUserInfo", false);
		PrefsUtil.put(this, "isDownLoadFriendList", false);
		SysApplication.getInstance().returnToMain();
		finish();
	}

	@Override
	public void onSuccess() {
		// Shows the wait dialog; the matching hide is onFailure.
		progressDialog.show();
	}

	@Override
	public void onFailure() {
		if (progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
	}
}
