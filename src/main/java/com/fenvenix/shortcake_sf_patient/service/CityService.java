/*
 * Fetches the city list from the server: the constructor builds an HttpUtils through HttpHelper,
 * and getCities sends a parameterless GET to the cities endpoint, handing the response to a
 * CityListCallBack that receives this service and the caller's callback.
 */
package com.fenvenix.shortcake_sf_patient.service;

import android.content.Context;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.client.HttpRequest;
import com.fenvenix.shortcake_sf_patient.common.ApiUrls;
import com.fenvenix.shortcake_sf_patient.common.HttpHelper;
import com.fenvenix.shortcake_sf_patient.ui.msg.MsgCallbacks;

/**
 * 城市API
 */
public class CityService {
	String label = "城市获取";
	Context context;
	private HttpUtils httpUtils;
	public CityService(Context context) {
		this.context = context;
		httpUtils = HttpHelper.createHttpUtils();
	}

	public void getCities(MsgCallbacks.CityListCallback callback) {
		String url = ApiUrls.ZOE_SC_WEB + "/zoneDict/cities.do";
		httpUtils.send(HttpRequest.HttpMethod.GET, url, null, new CityListCallBack(this, callback));
	}
}
