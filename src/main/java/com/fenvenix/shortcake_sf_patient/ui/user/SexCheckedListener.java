/*
 * Saves the sex chosen on the selection page as soon as a radio button is checked, then closes the
 * page.
 */
package com.fenvenix.shortcake_sf_patient.ui.user;

import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.fenvenix.shortcake_sf_patient.service.UserInfoService;
import com.fenvenix.shortcake_sf_patient.util.NetworkUtil;

import java.util.HashMap;
import java.util.Map;

class SexCheckedListener implements RadioGroup.OnCheckedChangeListener {

	final UserInfoSexActivity activity;

	SexCheckedListener(UserInfoSexActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		int radioButtonId = group.getCheckedRadioButtonId();
		// The checked button is looked up by the group's current checked id rather than through
		// the checkedId argument.
		RadioButton rb = (RadioButton) activity.findViewById(radioButtonId);
		// 保存
		UserInfoService userInfoService = new UserInfoService(activity);
		String val = rb.getText().toString();

		// The label is mapped to a code: "男" gives "1" and any other label gives "2".
		String sex = "男".equals(val) ? "1" : "2";
		// The server update is sent only when a network is available. The local record is always
		// written, so an offline change is kept on the device only.
		if(NetworkUtil.isNetworkAvailable(activity)){
			Map<String, String> body = new HashMap<String, String>();
			body.put("sex", sex);
			userInfoService.updateUserInfo(body, null);
		}
		userInfoService.updateUserField("SEX", sex, "String",
				"USER_INFO_RECORD");
		
		activity.finish();
	}

}
