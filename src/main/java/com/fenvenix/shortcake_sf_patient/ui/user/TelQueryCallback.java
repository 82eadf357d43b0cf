/*
 * Request callback for a query made from the phone number page. Failure shows a network toast.
 * Success parses the JSON body and logs its "message" field, and nothing is passed back to the
 * activity.
 */
package com.fenvenix.shortcake_sf_patient.ui.user;

import android.util.Log;
import android.widget.Toast;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import org.json.JSONException;
import org.json.JSONObject;

class TelQueryCallback extends RequestCallBack<String> {

	final UserInfoTelActivity activity;

	TelQueryCallback(UserInfoTelActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onStart() {

	}

	@Override
	public void onFailure(HttpException error, String msg) {
		Toast.makeText(activity.getApplicationContext(), "信息查询失败,请检查网络连接",
				Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onSuccess(ResponseInfo<String> responseInfo) {
		JSONObject jsonObject;
		try {
			String verifyCode = responseInfo.result;
			jsonObject = new JSONObject(verifyCode);
			if (jsonObject != null) {
				verifyCode = jsonObject.getString("message").toString();
			}
			Log.e("验证码", jsonObject.getString("message").toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

}
