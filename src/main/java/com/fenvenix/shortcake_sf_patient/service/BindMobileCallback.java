/*
 * Handles the server reply to a request that binds a mobile number to the user. The view shows
 * loading when the request starts. The reply is parsed into an ActionResult with Gson and handled
 * by result type, and only type 1 stores the number locally and in the application.
 */
package com.fenvenix.shortcake_sf_patient.service;

import com.google.gson.Gson;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.fenvenix.shortcake_sf_patient.SysApplication;
import com.fenvenix.shortcake_sf_patient.ui.user.UserContract;
import com.fenvenix.shortcake_sf_patient.util.ActionResult;
import com.fenvenix.shortcake_sf_patient.util.StringUtil;

class BindMobileCallback extends RequestCallBack<String> {
	final UserInfoService service;
	private final UserContract.ResultView view;
	private final String mobilePhone;

	BindMobileCallback(UserInfoService service, UserContract.ResultView view, String mobilePhone) {
		this.service = service;
		this.view = view;
		this.mobilePhone = mobilePhone;
	}

	@Override
	public void onStart() {
		this.view.showLoading();
		super.onStart();

	}

	@Override
	public void onFailure(HttpException exception, String strMsg) {
		// Every transport failure gets the same network-check message, whatever the exception or
		// library message.
		this.view.showMessage("请检查网络。");
	}

	@Override
	public void onSuccess(ResponseInfo<String> responseInfo) {
		Gson gson = new Gson();
		ActionResult action = gson.fromJson(responseInfo.result, ActionResult.class);
		// Gson returns null for an empty body, so an empty reply ends here and the view hears
		// nothing.
		if (action == null)
			return;
		switch (action.getResultType()) {
			case 0:
				this.view.showMessage(action.getMessage());
				break;
			case 1:
				// Type 1 is the bound case: the number goes to updateUserField as the MOBILE_PHONE
				// field of USER_INFO_RECORD, typed String, before the view is told it completed.
				this.service.updateUserField("MOBILE_PHONE", mobilePhone, "String", "USER_INFO_RECORD");
				// The phone number is also stored as the application login name.
				SysApplication.getInstance().setLoginName(mobilePhone);
				this.view.onCompleted();
				break;
			case 2:
				// Type 2 shows the server message only when it is not blank; result types other
				// than 0, 1 and 2 fall through the switch with no effect.
				if (!StringUtil.isBlank(action.getMessage())) {
					this.view.showMessage(action.getMessage());
				}
				break;
		}
	}
}
