/*
 * Manages the current user's friends, both on the server and in the local UserFriendRecord table.
 * Most remote methods send a GET whose only query parameter, content, is the JSON
 * {"terminal":"patient"} built with Gson, and each passes the response to a callback class that
 * receives this service. Local methods query or delete rows scoped to the user id through
 * DbHelper's DbUtils, and convert rows to ChatFriendBean views where a view is returned. The user
 * id is captured when the service is constructed. The shared httpUtils exists only when one of the
 * Context constructors was used.
 */
package com.fenvenix.shortcake_sf_patient.service;

import android.content.Context;
import android.util.Log;

import com.easemob.chat.EMChatManager;
import com.google.gson.Gson;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.db.sqlite.WhereBuilder;
import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;
import com.fenvenix.shortcake_sf_patient.common.AppConstants;
import com.fenvenix.shortcake_sf_patient.common.ApiUrls;
import com.fenvenix.shortcake_sf_patient.ResultCallback;
import com.fenvenix.shortcake_sf_patient.SysApplication;
import com.fenvenix.shortcake_sf_patient.api.DbHelper;
import com.fenvenix.shortcake_sf_patient.common.ActionCallback;
import com.fenvenix.shortcake_sf_patient.common.HttpHelper;
import com.fenvenix.shortcake_sf_patient.common.ItemHolders;
import com.fenvenix.shortcake_sf_patient.model.UserFriendRecord;
import com.fenvenix.shortcake_sf_patient.util.ListSorter;
import com.fenvenix.shortcake_sf_patient.viewbean.ChatFriendBean;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FriendService {
	String result;
	String tag = "FriendService";

	Context context;
	private HttpUtils httpUtils;
	/**
	 * The field initializer runs in every constructor, so the id is read once and an existing
	 * service keeps the old id after a change of logged-in user; deleteFriends and
	 * deleteNonPatientFriends read the username again instead.
	 */
	String currentUserId = SysApplication.getInstance().getUsername();
	ActionCallback callback;

	/**
	 * This constructor leaves context and httpUtils null, so methods that rely on either field
	 * need one of the other constructors.
	 */
	public FriendService() {}

	public FriendService(Context context) {
		this.context = context;
		this.httpUtils = HttpHelper.createHttpUtils();
	}

	public FriendService(Context context, ActionCallback callback) {
		this.context = context;
		// Builds HttpUtils directly with AppConstants.TIMEOUT_MS_SHORT instead of going through
		// HttpHelper, and stores the ActionCallback in the field.
		this.httpUtils = new HttpUtils(AppConstants.TIMEOUT_MS_SHORT);
		this.callback = callback;
	}

	public void loadFriendList(ResultCallback callback) {
		Map<String, Object> objectMap = new HashMap<>();
		objectMap.put("terminal", "patient");
        Gson gson = new Gson();
        String content = gson.toJson(objectMap);
		RequestParams requestParams = new RequestParams();
        requestParams.addQueryStringParameter("content", content);
		// The user id goes into the path, e.g. user u1 gives .../friend/getFriendList/u1.do, with
		// content sent as a query parameter.
		String url = ApiUrls.ZOE_SC_WEB + "/friend/getFriendList/"+currentUserId+".do";
		httpUtils.send(HttpRequest.HttpMethod.GET, url, requestParams, new FriendListCallback(this));
	}

    /**
     * Returns null if the query fails but an empty list when the user has no friends, so callers
     * must handle both cases.
     */
    public List<ChatFriendBean> findFriends() {
        List<ChatFriendBean> list = new ArrayList<ChatFriendBean>();
        DbUtils db = DbHelper.getDbUtils(context);
        List<UserFriendRecord> friendRecords;
        try {
            friendRecords = db.findAll(Selector.from(UserFriendRecord.class)
                    .where("USER_ID", "=", currentUserId)
                    .orderBy("FRIEND_NAME", false));
        } catch (DbException e) {
            e.printStackTrace();
            return null;
        }
        if (friendRecords != null && friendRecords.size() > 0) {
            ChatFriendBean item;
            for (UserFriendRecord friendRecord : friendRecords) {
                item = new ChatFriendBean();
                copyToBean(friendRecord, item);
                list.add(item);
            }
        }
		//按字母排序
		new ListSorter<ChatFriendBean>().sort(list, "getFirstPYCharacter", "asc");
        return list;
    }
	/**
	 * friendRelateType is matched as a substring with like, so "a" matches any relate type
	 * containing "a". Results keep the query's ascending FRIEND_NAME order and are not re-sorted.
	 * The method returns null on a query failure and an empty list when nothing matches.
	 */
	public List<ChatFriendBean> searchFriendsByRelateType(String friendRelateType) {
        List<ChatFriendBean> list = new ArrayList<ChatFriendBean>();
        DbUtils db = DbHelper.getDbUtils(context);
        List<UserFriendRecord> friendRecords;
        try {
            friendRecords = db.findAll(Selector.from(UserFriendRecord.class)
                    .where("USER_ID", "=", currentUserId)
                    .and("RELATE_TYPE", "like", "%" + friendRelateType + "%")
                    .orderBy("FRIEND_NAME", false));
        } catch (DbException e) {
            e.printStackTrace();
            return null;
        }
        if (friendRecords != null && friendRecords.size() > 0) {
            ChatFriendBean item;
            for (UserFriendRecord friendRecord : friendRecords) {
                item = new ChatFriendBean();
                copyToBean(friendRecord, item);
                list.add(item);
            }
        }
        return list;
    }
	/**
	 * Matches the text anywhere in the name, its spelling column or its head-character column,
	 * e.g. "zh" finds a friend whose spelling contains "zh". On a DbException it prints the error
	 * and returns null; otherwise it returns whatever findAll returns, without converting the
	 * rows.
	 */
	public List<UserFriendRecord> searchFriendsByName(String friendName) {
        DbUtils db = DbHelper.getDbUtils(context);
        List<UserFriendRecord> friendRecords = null;
        try {
            friendRecords = db.findAll(Selector.from(UserFriendRecord.class)
                    .where("USER_ID", "=", currentUserId)
                    .and(WhereBuilder.b("FRIEND_NAME", "like", "%" + friendName + "%")
                            .or("FRIEND_NAME_SPELLING", "like", "%" + friendName + "%")
                            .or("FRIEND_NAME_HEAD_CHAR", "like", "%" + friendName + "%"))
            );
        } catch (DbException e) {
            e.printStackTrace();
        }
        return friendRecords;
	}
	/**
	 * Uses the Context argument instead of the field, so it works even without a Context
	 * constructor; it yields null on a DbException.
	 */
	public UserFriendRecord findFriendById(String friendId, Context context) {
        DbUtils db = DbHelper.getDbUtils(context);
        UserFriendRecord friendRecord = null;
        try {
            friendRecord = db.findFirst(Selector.from(UserFriendRecord.class)
                    .where("USER_ID", "=", currentUserId)
                    .and("FRIEND_ID", "=", friendId));
        } catch (DbException e) {
            e.printStackTrace();
        }
        return friendRecord;
    }
	/**
	 * This is the single mapping from record fields to view fields: orgName becomes groupName, and
	 * friendNameHeadChar becomes firstPYCharacter, the value findFriends sorts on.
	 */
	private void copyToBean(UserFriendRecord friendRecord, ChatFriendBean item) {
		item.setRelateType(friendRecord.getRelateType());
		item.setFriendName(friendRecord.getFriendName());
		item.setFriendId(friendRecord.getFriendId());
		item.setGroupName(friendRecord.getOrgName());
		item.setFirstPYCharacter(friendRecord.getFriendNameHeadChar());
		item.setSubjectCode(friendRecord.getSubjectCode());
	}
    /**
     * A null list is a no-op. Each id is handled on its own: the row is deleted first, then its
     * chat conversation. If the delete throws, that id's conversation is kept, the error is logged
     * and the loop moves on to the next id.
     */
    public void deleteFriends(List<String> ids, Context context) {
        if(ids != null) {
			DbUtils db = DbHelper.getDbUtils(context);
			for (String id : ids) {
                try {
                    db.delete(UserFriendRecord.class,
							WhereBuilder.b("FRIEND_ID", "=", id)
									.and("USER_ID", "=", SysApplication.getInstance().getUsername())
					);
					//从Easemob会话中删除
					EMChatManager.getInstance().deleteConversation(id);
                } catch (DbException e) {
					e.printStackTrace();
					Log.e(tag, "好友删除失败："+e.getMessage());
                }
            }
        }
    }
	/**
	 * 删除普通好友
	 */
	public List<UserFriendRecord> deleteNonPatientFriends(boolean postEvent) {
		// The list starts empty, so the method returns an empty list, not null, when the table
		// does not exist yet; otherwise it holds whatever findAll returned, that is, the records
		// being deleted.
		List<UserFriendRecord> tList = new ArrayList<UserFriendRecord>();
		DbUtils db = DbHelper.getDbUtils(context);
		try {
			// Checking for the table first avoids querying a table that xUtils has not created
			// yet.
			if(db.tableIsExist(UserFriendRecord.class)) {
				tList = db.findAll(Selector.from(UserFriendRecord.class)
						.where("USER_ID", "=", SysApplication.getInstance().getUsername())
						.and("RELATE_TYPE", "!=", "患者")
				);

				// Rows are deleted one at a time; if a delete throws, the remaining rows stay in
				// the table, but the returned list still includes them.
				if(tList != null) {
					for (UserFriendRecord record: tList) {
						db.delete(record);
					}
				}

				//发送更新普通好友缓存的消息
				if(postEvent) {
					// The event is posted only when the table exists and every step above
					// succeeded, so listeners are not notified after a failure.
					EventBus.getDefault().post(new ItemHolders.FriendListChangedEvent());
				}
			}
		} catch (DbException e) {
			e.printStackTrace();
			Log.e(tag, "我的三师删除失败："+e.getMessage());
		}
		return tList;
	}

	/**
	 * Creates its own default HttpUtils instead of using the shared one, so it works with any
	 * constructor and is unaffected by the cache setting made in loadThreeDoctors; the response
	 * goes to FriendInfoCallback.
	 */
	public void fetchUserInfo(String modelId) {
		String url;
		HttpUtils httpUtils = new HttpUtils();
		Map<String, Object> objectMap = new HashMap<>();
		objectMap.put("terminal", "patient");
		Gson gson = new Gson();
		String content = gson.toJson(objectMap);
		Log.d(tag, "获取好友基本信息："+modelId+content);
		RequestParams requestParams = new RequestParams();
		requestParams.addQueryStringParameter("content", content);

		url = ApiUrls.ZOE_SC_WEB + "/user/info/"+modelId+".do";

		httpUtils.send(HttpRequest.HttpMethod.GET, url, requestParams, new FriendInfoCallback(this));
	}

	/**
	 * Sends the same request as fetchUserInfo for the given user id, but hands the caller's
	 * callback to FriendNameCallback along with this service.
	 */
	public void loadUserInfo (String userId, final ResultCallback callback) {

		HttpUtils httpUtils = new HttpUtils();
		Map<String, Object> objectMap = new HashMap<>();
		objectMap.put("terminal", "patient");
		Gson gson = new Gson();
		String content = gson.toJson(objectMap);
		RequestParams requestParams = new RequestParams();
		requestParams.addQueryStringParameter("content", content);
		String url = ApiUrls.ZOE_SC_WEB + "/user/info/" + userId + ".do";
		httpUtils.send(HttpRequest.HttpMethod.GET, url, requestParams, new FriendNameCallback(this, callback));
	}

	public void loadThreeDoctors() {
		RequestParams requestParams = new RequestParams();

		// A cache expiry of zero makes this GET fetch fresh data; the setting is made on the
		// shared httpUtils and stays in effect after this call.
		httpUtils.configDefaultHttpCacheExpiry(0L);
		String url = ApiUrls.ZOE_SC_WEB + "/friend/threeDoctors/"+currentUserId+".do";
		httpUtils.send(HttpRequest.HttpMethod.GET, url, requestParams, new DoctorListCallback(this));
	}

}
