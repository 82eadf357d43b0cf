/*
 * Settings screen. Each row opens a sub-page, and the logout row shows a confirm dialog whose
 * confirm path, through LogoutDialogListener, calls logout. logout needs a network connection,
 * shows a progress dialog and asks UserInfoService to log out. The activity registers with
 * SysApplication on create and unregisters on destroy.
 */
package com.fenvenix.shortcake_sf_patient.ui.user;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.fenvenix.shortcake_sf_patient.R;
import com.fenvenix.shortcake_sf_patient.SysApplication;
import com.fenvenix.shortcake_sf_patient.common.BaseActivity;
import com.fenvenix.shortcake_sf_patient.hx.utils.ActivityUtils;
import com.fenvenix.shortcake_sf_patient.service.UserInfoService;
import com.fenvenix.shortcake_sf_patient.widget.CustomProgressDialog;
import com.fenvenix.shortcake_sf_patient.widget.SimpleDialog;

/**
 * 用户设置
 *
 */
public class UserSetActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * 标题栏
	 */
	/* 右侧图标 */
	private ImageView rightIcon;
	/* 标题显示 */
	private TextView titleView;

	/* 对话框 */
	/**
	 * 进度对话框
	 */
	private CustomProgressDialog progressDialog;
	/**
	 * 退出登录对话框
	 */
	SimpleDialog logoutDialog;
	/**
	 * 退出登录对话框监听器
	 */
	SimpleDialog.ConfirmCallback dialogListener = new LogoutDialogListener(this);

	/**
	 * 主函数入口
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before initListeners runs, because every view there is found by
		// id in this layout.
		setContentView(R.layout.activity_set_new);

		initListeners();
		initData();
		// This registration pairs with finishActivity in onDestroy.
		SysApplication.getInstance().addActivity(this);
	}

	/*
	 * 初始化数据
	 */
	private void initData() {
	}

	/**
	 * 初始化监听器
	 */
	private void initListeners() {

		// The title bar is wired first, so the back button works independently of the rows below.
		initTitleBar();

		// The dialog is built once and reused on every logout tap; its confirm path runs logout
		// through LogoutDialogListener.
		logoutDialog = new SimpleDialog(this, "退出当前账号", "退出后将无法收到消息通知.", "确认", "取消");
		logoutDialog.setListener(dialogListener);

		// The listed rows share this activity as their click listener, and onClick dispatches on
		// the view id.
		findViewById(R.id.logout_current_user).setOnClickListener(this);
		findViewById(R.id.personal_data).setOnClickListener(this);
		findViewById(R.id.user_msg_set).setOnClickListener(this);
		findViewById(R.id.password_safe).setOnClickListener(this);
		findViewById(R.id.user_about).setOnClickListener(this);
		findViewById(R.id.network_protocol).setOnClickListener(this);
	}

	/* 标题栏 */
	private void initTitleBar() {
		/* 注册监听器 */
		findViewById(R.id.common_back).setOnClickListener(this);
		/* 设置标题内容 */
		titleView = (TextView) findViewById(R.id.common_title);
		titleView.setText("设置");
		/* 设置图标 */
		rightIcon = (ImageView) findViewById(R.id.common_iv_right);
		// INVISIBLE keeps the icon's space in the layout while its group is made visible below.
		rightIcon.setVisibility(View.INVISIBLE);
		rightIcon.setImageResource(R.drawable.bell_icon);
		// setPadding takes pixels, so the inset does not scale with screen density.
		rightIcon.setPadding(9, 9, 9, 9);
		/* 显示图标所在组 */
		findViewById(R.id.common_title_right_rl_1).setVisibility(View.VISIBLE);
	}

	/**
	 * 销毁事件
	 */
	@Override
	protected void onDestroy() {

		// The progress dialog is only created by logout, so it may still be null here.
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}

		// The activity is removed from the application's list before super.onDestroy runs.
		SysApplication.getInstance().finishActivity(this);
		super.onDestroy();
	}

	@Override
	protected void onResume() {

		super.onResume();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.common_back:
			finish();
			break;

		case R.id.personal_data:
			openPersonalData();
			break;

		case R.id.user_msg_set:
			openMsgSetting();
			break;

		case R.id.password_safe:
			openPassword();
			break;

		case R.id.user_about:
			openVersion();
			break;

			
		case R.id.network_protocol:
			openProtocol();
			break;
			
		case R.id.logout_current_user:

			// This only shows the dialog. Logging out waits for the user to confirm.
			logoutDialog.show();
			break;

		default:
			break;
		}
	}

	/**
	 * 协议
	 */
	private void openProtocol() {
		Intent intent0 = new Intent(UserSetActivity.this,
				UserInfoProtocolActivity.class);
		startActivity(intent0);
	}

	/**
	 * 版本信息
	 */
	private void openVersion() {
		Intent intent0 = new Intent(UserSetActivity.this,
				UserInfoVersionActivity.class);
		// Every sub-page except the protocol page is started for a result with request code 100.
		startActivityForResult(intent0, 100);
	}

	/**
	 * 密码修改
	 */
	private void openPassword() {
		Intent intent0 = new Intent(UserSetActivity.this,
				UserInfoPasswordActivity.class);
		// The password page receives the login name under the key "userLogin".
		intent0.putExtra("userLogin", SysApplication.getInstance()
				.getLoginName());
		startActivityForResult(intent0, 100);

	}

	/**
	 * 消息设置
	 * 
	 */
	private void openMsgSetting() {
		Intent intent0 = new Intent(UserSetActivity.this,
				UserInfoMsgSettingActivity.class);
		startActivityForResult(intent0, 100);

	}

	/**
	 * 跳转个人信息页面
	 * 
	 */
	private void openPersonalData() {
		Intent intent = new Intent(UserSetActivity.this, UserInfoActivity.class);
		startActivityForResult(intent, 100);

	}

	/**
	 * 退出登录
	 */
	final void logout() {
		// Without a connection only a toast appears and the user stays logged in.
		if (!ActivityUtils.isNetworkConnected(this)) {
			Toast.makeText(UserSetActivity.this, R.string.network_isnot_available, Toast.LENGTH_SHORT).show();
		} else {
			// A new progress dialog is made on each logout, and onDestroy dismisses it if it is
			// still showing.
			progressDialog = CustomProgressDialog.createDialog(this);
			progressDialog.setLoadingMessage("正在退出...");
			progressDialog.show();
			
			// 退出登录
			new UserInfoService(this).logout() ;
		}

	}

}
