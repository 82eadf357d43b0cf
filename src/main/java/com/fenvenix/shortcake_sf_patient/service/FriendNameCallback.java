/*
 * Fetches a friend's display name. On a result type 1 reply it parses a FriendResponse, stores the
 * user name in the service's result field and passes it to the ResultCallback. Other result types,
 * parse errors and network failures leave the callback uncalled.
 */
package com.fenvenix.shortcake_sf_patient.service;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.fenvenix.shortcake_sf_patient.model.response.FriendResponse;
import com.fenvenix.shortcake_sf_patient.util.JsonUtil;
import com.fenvenix.shortcake_sf_patient.util.LogUtil;
import com.fenvenix.shortcake_sf_patient.util.httpClient.JsonResultUtil;

import org.json.JSONObject;

class FriendNameCallback extends RequestCallBack<String> {
	final FriendService service;
	private final com.fenvenix.shortcake_sf_patient.ResultCallback callback;

	FriendNameCallback(FriendService service, com.fenvenix.shortcake_sf_patient.ResultCallback callback) {
		this.service = service;
		this.callback = callback;
	}

	@Override
	public void onSuccess(ResponseInfo<String> responseInfo) {
		JSONObject result = JsonResultUtil.parseJson(responseInfo.result);
		if (result != null) {
			try {
				if (result.getInt("resultType") == 1) {
					FriendResponse response = new FriendResponse();
					response = JsonUtil.fromJson(result.getString("result"), FriendResponse.class);

					// The name is also kept on the FriendService, so the last fetched name stays
					// readable there after the callback runs.
					service.result = response.getUserName();
					callback.onResult(service.result);
				}
			} catch (Exception e) {
				// The empty-string prefix keeps the log call from receiving a null message.
				LogUtil.e(service.tag, "" + e.getMessage());
			}
		}
	}

	/**
	 * Failures are silent, so a caller waiting on the callback never gets a result.
	 */
	@Override
	public void onFailure(HttpException error, String msg) {
	}
}
