/*
 * Handles the reply to a profile update. The view shows loading when the request starts. On result
 * type 1, each changed field is applied to the locally stored UserInfo by reflection and saved,
 * then the view completes and a success toast appears. Failures and type 0 or 2 replies show a
 * message or toast instead.
 */
package com.fenvenix.shortcake_sf_patient.service;

import android.util.Log;
import android.widget.Toast;

import com.google.gson.Gson;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.fenvenix.shortcake_sf_patient.SysApplication;
import com.fenvenix.shortcake_sf_patient.api.DbHelper;
import com.fenvenix.shortcake_sf_patient.model.UserInfo;
import com.fenvenix.shortcake_sf_patient.ui.user.UserContract;
import com.fenvenix.shortcake_sf_patient.util.ActionResult;
import com.fenvenix.shortcake_sf_patient.util.StringUtil;

import java.lang.reflect.Method;
import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;

class UpdateUserInfoCallback extends RequestCallBack<String> {
	final UserInfoService service;
	private final UserContract.ResultView view;
	/**
	 * Keys are names of methods declared on UserInfo that take one String, each mapped to its new
	 * value. The map is raw, so its entries are treated as String to String when iterated.
	 */
	private final Map changedFields;

	UpdateUserInfoCallback(UserInfoService service, UserContract.ResultView view, Map changedFields) {
		this.service = service;
		this.view = view;
		this.changedFields = changedFields;
	}

	@Override
	public void onStart() {
		view.showLoading();
		super.onStart();
	}

	@Override
	public void onFailure(HttpException exception, String strMsg) {
		// Loading is hidden before the network toast appears.
		view.hideLoading();
		Toast toast = Toast.makeText(service.activity, "修改信息失败, 请检查网络连接", Toast.LENGTH_SHORT);
		toast.show();
	}

	@Override
	public void onSuccess(ResponseInfo<String> responseInfo) {
		Gson gson = new Gson();
		ActionResult action = gson.fromJson(responseInfo.result, ActionResult.class);
		if (action == null)
			return;
		switch (action.getResultType()) {
			case 0:
				view.showMessage("修改信息失败");
				Toast.makeText(service.activity, "修改信息失败", Toast.LENGTH_SHORT).show();
				break;
			case 1:
				Log.d(service.logTag, action.getMessage() == null ? "null"
						: action.getMessage());

						/* 对用户信息进行持久化 */
				UserInfo userInfo = service.getUserInfo(SysApplication.getInstance()
						.getUsername());
				Iterator<Map.Entry<String, String>> it = changedFields
						.entrySet().iterator();
				while (it.hasNext()) {
					Entry<String, String> item = it.next();

					Class userInfoClass = userInfo.getClass();
					Method setter;
					try {
						// getDeclaredMethod finds only methods declared directly on UserInfo with
						// a single String parameter. An unknown name or a failed invoke prints the
						// error and skips that entry, and later entries still run.
						setter = userInfoClass.getDeclaredMethod(item.getKey(), String.class);

						Object value = item.getValue();
						setter.invoke(userInfo, value);
						DbUtils db = DbHelper.getDbUtils(service.getActivity());
						// The record is saved after each applied field, so each successful change
						// is stored even when a later entry fails.
						db.saveOrUpdate(userInfo);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				// The view completes even if some entries failed to apply.
				view.onCompleted();
				Toast.makeText(service.activity, "更新成功!", Toast.LENGTH_SHORT).show();
				Log.d(service.logTag,
						"云服务登录成功:" + action.getResult());
				break;
			case 2:
				// Type 2 hides loading and shows the server message only when it is not blank.
				view.hideLoading();
				if (!StringUtil.isBlank(action.getMessage())) {
					Toast.makeText(service.activity, action.getMessage(), Toast.LENGTH_SHORT).show();
				}
				break;
		}
	}
}
