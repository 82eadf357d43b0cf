/*
 * Receives the HTTP response for the pressure history list and refreshes the activity's records
 * and adapter. Both the failure and the success path first dismiss the activity's progress dialog,
 * if one exists. A resultType of 1 replaces the records with the parsed hypertensionRecordList.
 * Any other resultType shows the server's message.
 */
package com.fenvenix.shortcake_sf_patient.ui.healthy;

import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.fenvenix.shortcake_sf_patient.R;
import com.fenvenix.shortcake_sf_patient.util.httpClient.JsonResultUtil;
import com.fenvenix.shortcake_sf_patient.viewbean.SelfPressureBean;

import java.util.List;

import org.json.JSONObject;

class PressureHistoryCallback extends RequestCallBack<String> {
	final HealthyPressureHistroyDataActivity activity;

	PressureHistoryCallback(HealthyPressureHistroyDataActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFailure(HttpException error, String msg) {
		if (activity.progressDialog != null){
			activity.progressDialog.dismiss();
		}
		Toast toast = Toast.makeText(activity, R.string.get_failed_please_check,
				Toast.LENGTH_SHORT);
		toast.show();
	}

	@Override
	public void onSuccess(ResponseInfo<String> responseInfo) {
		
		if (activity.progressDialog != null){
			activity.progressDialog.dismiss();
		}
		
		JSONObject resultJson = JsonResultUtil.parseJson(responseInfo.result);
		if (resultJson!=null) {
			try {
				// Any resultType other than 1 shows the server message and leaves the current
				// records in place.
				if (resultJson.getInt("resultType") != 1) {
					Toast toast = Toast.makeText(activity,
							resultJson.getString("message"),
							Toast.LENGTH_SHORT);
					toast.show();
					activity.adapter.notifyDataSetChanged();
				} else {
			
					// Record dates in the list are parsed with this minute-precision pattern.
					Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm").create();
					String result = resultJson.getString("result");
					JsonParser parser = new JsonParser();
					JsonObject jobResult = (JsonObject) parser.parse(result);
					
					// PressureRecordListType supplies the generic List type Gson needs to build
					// SelfPressureBean elements.
					List<SelfPressureBean> resultList = gson.fromJson(jobResult.get("hypertensionRecordList"), new PressureRecordListType(this).getType());
					
					// Clearing before adding replaces the contents instead of appending, while
					// keeping the same list object.
					activity.records.clear();
					
					activity.records.addAll(resultList);
					
					activity.adapter.notifyDataSetChanged();
				}

			} catch (Exception e) {
				
				// Any JSON or parsing error ends the call without showing a message.
				return;
			}
		}

	}
}
