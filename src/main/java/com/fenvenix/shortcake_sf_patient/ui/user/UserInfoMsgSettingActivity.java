/*
 * Chat notification settings screen that reads five on/off flags from the HX SDK model and shows
 * each as an on or off image. Every switch and the back button share one MsgSettingClickListener
 * built with this activity, and the chat options from EMChatManager are kept in a field next to
 * the switches. The block of sub-settings is visible only while notifications are on.
 */
package com.fenvenix.shortcake_sf_patient.ui.user;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMChatOptions;
import com.fenvenix.shortcake_sf_patient.R;
import com.fenvenix.shortcake_sf_patient.SysApplication;
import com.fenvenix.shortcake_sf_patient.common.BaseActivity;
import com.fenvenix.shortcake_sf_patient.hx.DemoHXSDKHelper;
import com.fenvenix.shortcake_sf_patient.hx.model.DefaultHXSDKModel;

/**
 * 消息设置：新消息通知、声音、振动、扬声器、通知详情
 */
public class UserInfoMsgSettingActivity extends BaseActivity {

	DefaultHXSDKModel hxModel;
	EMChatOptions chatOptions;
	ImageView notificationSwitch, soundSwitch, vibrationSwitch, speakerSwitch, detailSwitch;
	View notificationLayout;
	/**
	 * Built in the field initialiser, so it already exists when onCreate calls initSwitch.
	 */
	private final View.OnClickListener clickListener = new MsgSettingClickListener(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_msg_setting);
		((TextView) findViewById(R.id.common_title)).setText("消息设置");
		hxModel = DemoHXSDKHelper.getInstance().getModel();
		chatOptions = EMChatManager.getInstance().getChatOptions();
		notificationLayout = findViewById(R.id.control_notification);
		notificationSwitch = initSwitch(R.id.msg_img_notification, hxModel.isNotifyOn());
		soundSwitch = initSwitch(R.id.msg_sound, hxModel.isSoundOn());
		vibrationSwitch = initSwitch(R.id.msg_vibration, hxModel.isVibrateOn());
		speakerSwitch = initSwitch(R.id.switch_speaker, hxModel.isSpeakerOn());
		detailSwitch = initSwitch(R.id.msg_img_showDetail, hxModel.isDetailShown());
		// Only the starting visibility is set here; notificationLayout is kept in a field so it
		// can be changed later.
		notificationLayout.setVisibility(hxModel.isNotifyOn() ? View.VISIBLE : View.GONE);
		findViewById(R.id.common_back).setOnClickListener(clickListener);
		SysApplication.getInstance().addActivity(this);
	}

	/**
	 * Finds the switch, draws its current state, attaches the shared listener and returns the view
	 * for the caller's field.
	 */
	private ImageView initSwitch(int id, boolean on) {
		ImageView view = (ImageView) findViewById(id);
		view.setImageResource(on ? R.drawable.on : R.drawable.off);
		view.setOnClickListener(clickListener);
		return view;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		SysApplication.getInstance().finishActivity(this);
	}
}
