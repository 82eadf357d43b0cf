/*
 * Handles one friend's profile reply. On result type 1 it parses a FriendResponse. Only when no
 * local UserFriendRecord exists for that user id does it save a new record owned by the logged-in
 * user and store the friend's photo. An existing record is left untouched, and errors at any step
 * are logged through LogUtil with the service tag.
 */
package com.fenvenix.shortcake_sf_patient.service;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.fenvenix.shortcake_sf_patient.SysApplication;
import com.fenvenix.shortcake_sf_patient.api.DbHelper;
import com.fenvenix.shortcake_sf_patient.model.UserFriendRecord;
import com.fenvenix.shortcake_sf_patient.model.response.FriendResponse;
import com.fenvenix.shortcake_sf_patient.util.Base64Coder;
import com.fenvenix.shortcake_sf_patient.util.ImageDownLoader;
import com.fenvenix.shortcake_sf_patient.util.JsonUtil;
import com.fenvenix.shortcake_sf_patient.util.LogUtil;
import com.fenvenix.shortcake_sf_patient.util.PinyinUtil;
import com.fenvenix.shortcake_sf_patient.util.StringUtil;
import com.fenvenix.shortcake_sf_patient.util.httpClient.JsonResultUtil;

import org.json.JSONObject;

class FriendInfoCallback extends RequestCallBack<String> {
	final FriendService service;

	FriendInfoCallback(FriendService service) {
		this.service = service;
	}

	@Override
	public void onSuccess(ResponseInfo<String> responseInfo) {
		JSONObject result = JsonResultUtil.parseJson(responseInfo.result);
		// A null parse result skips all handling.
		if (result != null) {
			try {
				// Only type 1 is handled; getInt and getString throw JSONException for missing
				// keys, which the catch below logs.
				if (result.getInt("resultType") == 1) {
					Log.d(service.tag, "获取好友基本信息成功:" + result.getString("result"));
					FriendResponse response = new FriendResponse();
					response = JsonUtil.fromJson(result.getString("result"), FriendResponse.class);
					UserFriendRecord userFriendRecord = service.findFriendById(response.getUserId(), service.context);
					if (userFriendRecord == null) {
						userFriendRecord = new UserFriendRecord();
						userFriendRecord.setUserId(SysApplication.getInstance().getUsername());
						userFriendRecord.setRelateType(response.getType());
						userFriendRecord.setOrgName(response.getOrgName());
						userFriendRecord.setFriendName(response.getUserName());
						userFriendRecord.setFriendId(response.getUserId());
						// The head field holds the response md5, the value the list callbacks
						// later compare to detect a changed photo.
						userFriendRecord.setFriendHead(response.getMd5());
						userFriendRecord.setFriendNameSpelling(PinyinUtil.toPinyin(StringUtil.toStringOrEmpty(response.getUserName())));
						userFriendRecord.setFriendNameHeadChar(PinyinUtil.toPinyinHeadChar(StringUtil.toStringOrEmpty(response.getUserName())));
						DbUtils db = DbHelper.getDbUtils(service.context);
						db.save(userFriendRecord);
						if (!StringUtil.isBlank(response.getPhoto())) {
							// 把图片保存
							byte[] photoBytes = Base64Coder.decodeIgnoringWhitespace(response.getPhoto());
							Bitmap bitmap = BitmapFactory.decodeByteArray(photoBytes, 0, photoBytes.length);
							ImageDownLoader imageDownLoader = new ImageDownLoader(service.context);
							imageDownLoader.saveBitmap(bitmap, response.getUserId());
						}
					}
				}
			} catch (Exception e) {
				// Parse, database and image errors all end here and only log the message.
				LogUtil.e(service.tag, e.getMessage());
			}
		}
	}

	@Override
	public void onFailure(HttpException error, String msg) {
		// Network failure is only logged with the library's message.
		LogUtil.e(service.tag, msg);
	}
}
