/*
 * Handles the reply listing the current user's friends and replaces that user's rows in
 * USER_FRIEND_RECORD with it. On result type 1 it parses friendList and builds one record per
 * entry, keeping any existing local id, and flags changed head md5 values in StaticListCache. It
 * then deletes the user's rows, saves the new ones, stores the isDownLoadFriendList preference and
 * posts FriendListChangedEvent. Every outcome that does not finish that work, network failure
 * included, calls reload on the service callback as a ConsultListView.
 */
package com.fenvenix.shortcake_sf_patient.service;

import android.util.Log;
import android.widget.Toast;

import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.SqlInfo;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.fenvenix.shortcake_sf_patient.StaticListCache;
import com.fenvenix.shortcake_sf_patient.SysApplication;
import com.fenvenix.shortcake_sf_patient.api.DbHelper;
import com.fenvenix.shortcake_sf_patient.common.ItemHolders;
import com.fenvenix.shortcake_sf_patient.model.UserFriendRecord;
import com.fenvenix.shortcake_sf_patient.model.response.FriendResponse;
import com.fenvenix.shortcake_sf_patient.ui.consult.ConsultCallbacks.ConsultListView;
import com.fenvenix.shortcake_sf_patient.util.ActionResult;
import com.fenvenix.shortcake_sf_patient.util.JsonUtil;
import com.fenvenix.shortcake_sf_patient.util.PinyinUtil;
import com.fenvenix.shortcake_sf_patient.util.PrefsUtil;
import com.fenvenix.shortcake_sf_patient.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import de.greenrobot.event.EventBus;

class FriendListCallback extends RequestCallBack<String> {
	final FriendService service;

	FriendListCallback(FriendService service) {
		this.service = service;
	}

	@Override
	public void onFailure(HttpException error, String msg) {
		((ConsultListView) service.callback).reload();
		Log.e(service.tag, "取得用户信息失败");
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onSuccess(ResponseInfo<String> responseInfo) {
		// isSuccess becomes true only after the database work, so types 0 and 2, unknown types and
		// caught exceptions all trigger reload at the end.
		boolean isSuccess = false;
		try {
			ActionResult action = JsonUtil.fromJson(responseInfo.result, ActionResult.class);
			List<UserFriendRecord> recordList = null;
			switch (action.getResultType()) {
				case 0:
					Toast.makeText(service.context, "获取用户信息失败", Toast.LENGTH_SHORT).show();
					break;
				case 1:
					// 获取列表
					FriendResponse[] friendList = null;
					try {
						JSONObject data = new JSONObject(action.getResult());
						// A missing key or bad JSON is printed and leaves friendList null; a value
						// that is not an array throws ClassCastException to the outer catch.
						friendList = JsonUtil.fromJsonArray((JSONArray) data.get("friendList"), FriendResponse.class);
					} catch (JSONException e) {
						e.printStackTrace();
					}

					DbUtils db = DbHelper.getDbUtils(service.context);
					// With no parsed list, the current user's rows are deleted, leaving an empty
					// friend list. The tableIsExist check keeps the delete from running before the
					// table exists.
					if (friendList == null) {
						if (db.tableIsExist(UserFriendRecord.class))
							db.execNonQuery(new SqlInfo("delete from USER_FRIEND_RECORD WHERE USER_ID=?", service.currentUserId));
					} else {
						recordList = new ArrayList<UserFriendRecord>();
						// Entries are not de-duplicated, so each entry becomes one saved record.
						for (FriendResponse friend : friendList) {
							UserFriendRecord userFriendRecord = new UserFriendRecord();
							// The owner is the logged-in username; the friend's id goes in
							// friendId.
							userFriendRecord.setUserId(SysApplication.getInstance().getUsername());
							userFriendRecord.setRelateType(friend.getType());
							userFriendRecord.setOrgName(friend.getOrgName());
							userFriendRecord.setFriendName(friend.getUserName());
							userFriendRecord.setFriendId(friend.getUserId());
							userFriendRecord.setFriendHead(friend.getMd5());
							userFriendRecord.setFriendNameSpelling(PinyinUtil.toPinyin(StringUtil.toStringOrEmpty(friend.getUserName())));
							userFriendRecord.setFriendNameHeadChar(PinyinUtil.toPinyinHeadChar(StringUtil.toStringOrEmpty(friend.getUserName())));
							userFriendRecord.setSubjectCode(friend.getSubjectCode());

							try {
								UserFriendRecord existedUserInfo = service.findFriendById(friend.getUserId(), service.context);
								if (existedUserInfo != null && existedUserInfo.getFriendId() != null) {
									userFriendRecord.setId(existedUserInfo.getId());
									// A non-blank md5 that differs from the stored head adds the
									// stored friend id to StaticListCache once, creating the list
									// on first use.
									if (!StringUtil.isBlank(friend.getMd5()) && !friend.getMd5().equals(existedUserInfo.getFriendHead())) {
										if (StaticListCache.cache == null)
											StaticListCache.cache = new ArrayList<String>();

										if (!StaticListCache.cache.contains(existedUserInfo.getFriendId()))
											StaticListCache.cache.add(existedUserInfo.getFriendId());
									}
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
							recordList.add(userFriendRecord);
						}

						// Old rows are deleted only after every record is built, so an exception
						// while building leaves them in place.
						if (db.tableIsExist(UserFriendRecord.class))
							db.execNonQuery(new SqlInfo("delete from USER_FRIEND_RECORD WHERE USER_ID=?", service.currentUserId));
						for (UserFriendRecord item : recordList)
							db.save(item);
					}

					isSuccess = true;
					// Stored as true for every handled type 1 reply, including one whose list
					// failed to parse.
					PrefsUtil.put(service.context, "isDownLoadFriendList", true);
					EventBus.getDefault().post(new ItemHolders.FriendListChangedEvent());
					break;
				case 2:
					if (!StringUtil.isBlank(action.getMessage())) {
						Toast.makeText(service.context, action.getMessage(), Toast.LENGTH_SHORT).show();
					}
					break;
			}
		} catch (Exception e) {
			e.printStackTrace();
			Log.e(service.tag, "获取朋友列表失败：" + e.getMessage());
		}
		// Runs after the try, so exceptions caught above still lead to a reload.
		if (!isSuccess)
			((ConsultListView) service.callback).reload();
	}
}
