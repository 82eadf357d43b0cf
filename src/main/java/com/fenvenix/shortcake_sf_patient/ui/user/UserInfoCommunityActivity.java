/*
 * Community editing screen: it prefills an edit box with the current user's stored reside village
 * and wires a back button and a save button in the title bar to separate listeners, each given
 * this activity. Replies to the update go to CommunityUpdateHandler. The service, handler and edit
 * box are package-visible fields, so those listeners in the same package can reach them.
 */
package com.fenvenix.shortcake_sf_patient.ui.user;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.fenvenix.shortcake_sf_patient.R;
import com.fenvenix.shortcake_sf_patient.SysApplication;
import com.fenvenix.shortcake_sf_patient.common.BaseActivity;
import com.fenvenix.shortcake_sf_patient.model.UserInfo;
import com.fenvenix.shortcake_sf_patient.service.UserInfoService;
import com.fenvenix.shortcake_sf_patient.util.StringUtil;
import com.fenvenix.shortcake_sf_patient.util.httpClient.HttpHandler;

public class UserInfoCommunityActivity extends BaseActivity {

	EditText communityEdit;
	HttpHandler httpHandler;
	UserInfoService userService;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_userinfo_community);
		userService = new UserInfoService(this);
		httpHandler = new CommunityUpdateHandler(this, this);
		((TextView) findViewById(R.id.common_title)).setText("所在社区");
		findViewById(R.id.common_back).setOnClickListener(new CommunityBackClickListener(this));
		// Makes the right-hand title slot visible so the save text can be seen and tapped.
		findViewById(R.id.common_title_right_rl_2).setVisibility(View.VISIBLE);
		TextView saveView = (TextView) findViewById(R.id.common_tv_right);
		saveView.setText(R.string.save);
		saveView.setOnClickListener(new CommunitySubmitClickListener(this));
		communityEdit = (EditText) findViewById(R.id.userinfo_community_edittext);
		UserInfo userInfo = userService.getUserInfo(SysApplication.getInstance().getUsername());
		// With no stored record the box starts empty.
		communityEdit.setText(userInfo == null ? "" : StringUtil.toStringOrEmpty(userInfo.getResideVillage()));
		SysApplication.getInstance().addActivity(this);
	}

	@Override
	protected void onDestroy() {
		SysApplication.getInstance().finishActivity(this);
		super.onDestroy();
	}
}
