/*
 * Parses trimmed JSON text into a JSONObject, logging and returning null when it is not valid
 * JSON; null input throws on trim().
 */
package com.fenvenix.shortcake_sf_patient.util.httpClient;

import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonResultUtil {

	public static String TAG = "HttpResultUtil";

	public static JSONObject parseJson(String json){
		JSONObject result = null;
		try {
			result = new JSONObject(json.trim());
		} catch (JSONException e) {
			e.printStackTrace();
			Log.e(TAG, e.getMessage());
		}
		return result;
	}

}
