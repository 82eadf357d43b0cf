/*
 * Syncs the user's friend list from a server reply. On result type 1 it parses friendList and
 * builds one UserFriendRecord per distinct user id, giving each the id of any matching local row.
 * Friends whose head md5 changed are flagged in the shared StaticListCache. Local records returned
 * by the service's deleteNonPatientFriends(false) that are absent from the reply lose their chat
 * conversation, the new records are saved, and a FriendListChangedEvent is posted on the default
 * EventBus. FriendService supplies the context, log tag and lookup helpers.
 */
package com.fenvenix.shortcake_sf_patient.service;

import android.util.Log;
import android.widget.Toast;

import com.easemob.chat.EMChatManager;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.fenvenix.shortcake_sf_patient.StaticListCache;
import com.fenvenix.shortcake_sf_patient.SysApplication;
import com.fenvenix.shortcake_sf_patient.api.DbHelper;
import com.fenvenix.shortcake_sf_patient.common.ItemHolders;
import com.fenvenix.shortcake_sf_patient.model.UserFriendRecord;
import com.fenvenix.shortcake_sf_patient.model.response.FriendResponse;
import com.fenvenix.shortcake_sf_patient.util.ActionResult;
import com.fenvenix.shortcake_sf_patient.util.JsonUtil;
import com.fenvenix.shortcake_sf_patient.util.PinyinUtil;
import com.fenvenix.shortcake_sf_patient.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import de.greenrobot.event.EventBus;

class DoctorListCallback extends RequestCallBack<String> {
	final FriendService service;

	DoctorListCallback(FriendService service) {
		this.service = service;
	}

	@Override
	public void onFailure(HttpException error, String msg) {
		// A network failure is only logged with the service tag; the user sees nothing.
		Log.e(service.tag, "下载我的三师数据失败");
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onSuccess(ResponseInfo<String> responseInfo) {
		try {
			ActionResult action = JsonUtil.fromJson(responseInfo.result, ActionResult.class);
			List<UserFriendRecord> recordList = null;
			switch (action.getResultType()) {
				case 0:
					// Type 0 shows a fixed failure toast through the service context.
					Toast.makeText(service.context, "下载我的三师数据失败", Toast.LENGTH_SHORT).show();
					break;
				case 1:
					// 获取列表
					FriendResponse[] friendList = null;
					try {
						JSONObject data = new JSONObject(action.getResult());
						friendList = JsonUtil.fromJsonArray(
								(JSONArray) data.get("friendList"),
								FriendResponse.class);
					} catch (JSONException e) {
						e.printStackTrace();
						// A missing friendList key or an unparseable result is logged here and
						// leaves friendList null, so the else branch below runs.
						Log.e(service.tag, "下载我的三师数据失败");
					}

					if (friendList != null) {
						recordList = new ArrayList<UserFriendRecord>();
						List<String> IdList = new ArrayList<String>();
						for (FriendResponse friend : friendList) {
							// IdList keeps only the first response for each user id, so a reply
							// ordered A, B, A yields two records.
							if (!IdList.contains(friend.getUserId())) {
								UserFriendRecord userFriendRecord = new UserFriendRecord();
								// The record's owner is the logged-in username; the friend's own
								// id goes in friendId.
								userFriendRecord.setUserId(SysApplication.getInstance().getUsername());
								userFriendRecord.setRelateType(friend.getType());
								userFriendRecord.setOrgName(friend.getOrgName());
								userFriendRecord.setFriendName(friend.getUserName());
								userFriendRecord.setFriendId(friend.getUserId());
								userFriendRecord.setSubjectCode(friend.getSubjectCode());
								userFriendRecord.setFriendHead(friend.getMd5());
								// Spelling and head char are derived from the name after
								// StringUtil.toStringOrEmpty, so a null name is passed on as that
								// method's result.
								userFriendRecord.setFriendNameSpelling(PinyinUtil.toPinyin(StringUtil.toStringOrEmpty(friend.getUserName())));
								userFriendRecord.setFriendNameHeadChar(PinyinUtil.toPinyinHeadChar(StringUtil.toStringOrEmpty(friend.getUserName())));
								try {
									// A matching local row gives the new record its id. Any lookup
									// error is printed, and the record is still added without an
									// id.
									UserFriendRecord existedUserInfo = service.findFriendById(friend.getUserId(), service.context);
									if (existedUserInfo != null && existedUserInfo.getFriendId() != null) {
										userFriendRecord.setId(existedUserInfo.getId());
										// A non-blank md5 that differs from the stored head adds
										// the friend id to StaticListCache, which is created on
										// first use and holds each id once. Example: stored head
										// "a1" and server md5 "b2" add the id, while an empty md5
										// adds nothing.
										if (!StringUtil.isBlank(friend.getMd5()) && !friend.getMd5().equals(existedUserInfo.getFriendHead())) {
											if (StaticListCache.cache == null)
												StaticListCache.cache = new ArrayList<String>();

											if (!StaticListCache.cache.contains(friend.getUserId()))
												StaticListCache.cache.add(friend.getUserId());
										}
									}
								} catch (Exception e) {
									e.printStackTrace();
								}
								recordList.add(userFriendRecord);
								IdList.add(userFriendRecord.getFriendId());
							}
						}

						// The returned records are matched against the new list by friend id.
						List<UserFriendRecord> userFriendRecords = service.deleteNonPatientFriends(false);
						DbUtils db = DbHelper.getDbUtils(service.context);
						// 如果存在本地有的而网络没的 清除
						for (UserFriendRecord record : userFriendRecords) {
							boolean ex = true;
							for (UserFriendRecord item : recordList) {
								if (record.getFriendId().equals(item.getFriendId())) {
									ex = false;
									break;
								}
							}
							// A local record with no match in the reply has its EMChatManager
							// conversation deleted.
							if (ex) {
								EMChatManager.getInstance().deleteConversation(record.getFriendId());
							}
						}

						for (UserFriendRecord item : recordList)
							db.save(item);
					} else {
						// With no parsed list, every record returned by
						// deleteNonPatientFriends(false) has its conversation deleted.
						List<UserFriendRecord> userFriendRecords = service.deleteNonPatientFriends(false);
						for (UserFriendRecord record : userFriendRecords) {
							EMChatManager.getInstance().deleteConversation(record.getFriendId());
						}
					}
					// Posted for every type 1 reply, whether or not the list parsed, so listeners
					// can refresh from the database.
					EventBus.getDefault().post(new ItemHolders.FriendListChangedEvent());
					break;
				case 2:
					if (!StringUtil.isBlank(action.getMessage())) {
						Toast.makeText(service.context, action.getMessage(), Toast.LENGTH_SHORT).show();
					}
					break;
			}
		} catch (Exception e) {
			// Any other exception is only printed and logged, and no event is posted in that case.
			// This includes a null ActionResult, a friendList value that is not an array, and a
			// database error.
			e.printStackTrace();
			Log.e(service.tag, "获取我的三师数据失败：" + e.getMessage());
		}
	}
}
