/*
 * Handles the reply carrying the current user's profile. On result type 1 it saves any Base64
 * photo under the service's user id, stores the UserInfo with saveOrUpdate, passes it to the
 * service's clearUserSession and notifies the ResultCallback with an empty string. When the
 * context is a UserCardNoBindingActivity, the callback also receives that activity's name after
 * failures and after the result switch, so that screen can continue.
 */
package com.fenvenix.shortcake_sf_patient.service;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.Toast;

import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.fenvenix.shortcake_sf_patient.api.DbHelper;
import com.fenvenix.shortcake_sf_patient.model.UserInfo;
import com.fenvenix.shortcake_sf_patient.ui.user.UserCardNoBindingActivity;
import com.fenvenix.shortcake_sf_patient.util.ActionResult;
import com.fenvenix.shortcake_sf_patient.util.Base64Coder;
import com.fenvenix.shortcake_sf_patient.util.ImageDownLoader;
import com.fenvenix.shortcake_sf_patient.util.JsonUtil;
import com.fenvenix.shortcake_sf_patient.util.StringUtil;

import org.json.JSONException;

class UserInfoCallback extends RequestCallBack<String> {
	final UserInfoService service;
	private final Context context;
	private final com.fenvenix.shortcake_sf_patient.ResultCallback callback;

	UserInfoCallback(UserInfoService service,Context context, com.fenvenix.shortcake_sf_patient.ResultCallback callback) {
		this.service = service;
		this.context = context;
		this.callback = callback;
	}

	@Override
	public void onStart() {

	}

	@Override
	public void onFailure(HttpException error, String msg) {
		Toast.makeText(this.context, "获取用户信息失败, 请检查网络连接", Toast.LENGTH_SHORT).show();
		// Only that activity is notified after a failure; other contexts get just the toast.
		if (this.context instanceof UserCardNoBindingActivity && callback != null)
			callback.onResult("UserCardNoBindingActivity");
	}

	@Override
	public void onSuccess(ResponseInfo<String> responseInfo) {
		ActionResult action = null;
		try {
			action = JsonUtil.fromJson(responseInfo.result, ActionResult.class);
		} catch (JSONException e) {
			e.printStackTrace();
			Toast.makeText(this.context, "获取用户信息失败", Toast.LENGTH_SHORT).show();
			if (this.context instanceof UserCardNoBindingActivity
					&& callback != null)
				callback.onResult("UserCardNoBindingActivity");
			// An unparseable reply returns after notifying, so the switch below never runs on it.
			return;
		}

		switch (action.getResultType()) {
		case 0:
			Toast.makeText(this.context, "获取用户信息失败", Toast.LENGTH_SHORT).show();
			break;
		case 1:
			try {
				UserInfo userInfo = new UserInfo();
				try {
					// If the result fails to parse, the empty UserInfo built above is kept and
					// still saved.
					userInfo = JsonUtil.fromJson(action.getResult(), UserInfo.class);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				// Only a non-null, non-empty userPhoto is decoded. The image is stored under
				// service.userId, not an id taken from the reply.
				if (userInfo.getUserPhoto() != null && !userInfo.getUserPhoto().equals("")) {
					// 把头像保存
					byte[] photoBytes = Base64Coder
							.decodeIgnoringWhitespace(userInfo.getUserPhoto());
					Bitmap bitmap = BitmapFactory.decodeByteArray(photoBytes, 0, photoBytes.length);
					ImageDownLoader imageDownLoader = new ImageDownLoader(this.context);
					imageDownLoader.saveBitmap(bitmap, service.userId);
				}

				DbUtils db = DbHelper.getDbUtils(this.context);
				db.saveOrUpdate(userInfo);
				// Session clearing and the callback run only after the save succeeds; a
				// DbException skips both and shows a toast.
				this.service.clearUserSession(userInfo);

				if (callback != null)
					callback.onResult("");
			} catch (DbException e) {
				e.printStackTrace();
				Toast.makeText(this.context, "获取用户信息失败", Toast.LENGTH_SHORT).show();
			}
			break;
		case 2:
			if (!StringUtil.isBlank(action.getMessage())) {
				Toast.makeText(this.context, action.getMessage(), Toast.LENGTH_SHORT).show();
			}
			break;

		}
		// Reached after every result type, so in case 1 with that activity the callback receives
		// "" first and then the activity name.
		if (this.context instanceof UserCardNoBindingActivity && callback != null)
			callback.onResult("UserCardNoBindingActivity");
	}
}
