/*
 * Drives the friend search request: the progress dialog shows when the request starts, a network
 * failure dismisses it with a toast, and a success response is parsed into AddFriendListBean items
 * that either fill the list view or reveal the empty prompt.
 */
package com.fenvenix.shortcake_sf_patient.ui.consult;

import android.view.View;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.fenvenix.shortcake_sf_patient.adapter.AddFriendListAdapter;
import com.fenvenix.shortcake_sf_patient.viewbean.AddFriendListBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

class FriendListRequestCallback extends RequestCallBack<String> {

	final ConsultAddFriendListActivity activity;

	FriendListRequestCallback(ConsultAddFriendListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onStart() {
		activity.progressDialog.show();
	};

	@Override
	public void onFailure(HttpException exception, String json) {
		activity.progressDialog.dismiss();
		Toast.makeText(activity.getApplicationContext(),
				"信息查询失败,请检查网络连接", Toast.LENGTH_SHORT).show();
	}

	@SuppressWarnings("unused")
	@Override
	public void onSuccess(ResponseInfo<String> responseInfo) {
		Gson gson = new Gson();
		List<AddFriendListBean> friendList = new ArrayList<AddFriendListBean>();
		JSONObject myJsonObject = null;
		try {
			// The body must be a JSON object holding a "result" object; otherwise the dialog is
			// dismissed and the screen is left unchanged.
			JSONObject jsonObject = new JSONObject(responseInfo.result);
			myJsonObject = jsonObject.getJSONObject("result");
		} catch (JSONException e1) {
			e1.printStackTrace();
			activity.progressDialog.dismiss();
			return;
		}
		// Reached only when the body held a result object.
		JsonObject jsonObject = (JsonObject) new JsonParser()
				.parse(myJsonObject.toString());
		// A missing "userList" yields null here, and Gson turns a null element into a null list,
		// which takes the empty-prompt branch.
		JsonElement jsonElement = jsonObject.get("userList");
		friendList = gson.fromJson(jsonElement,
				new FriendListTypeToken(this).getType());
		if (friendList != null && friendList.size() > 0) {
			activity.promptLayout.setVisibility(View.GONE);
			// Each non-empty response gets a fresh adapter set on the list view.
			activity.friendAdapter = new AddFriendListAdapter(
					activity, friendList);
			activity.friendListView.setAdapter(activity.friendAdapter);
		} else {
			activity.promptLayout.setVisibility(View.VISIBLE);
		}
		activity.progressDialog.dismiss();
	}
}
