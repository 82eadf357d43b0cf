/*
 * Loads the history list for the glucose history activity. Every reply first closes the progress
 * dialog. With resultType 1, the "gluList" array inside "result" is parsed into SelfMonitorBean
 * records that replace the activity's list, and the adapter is refreshed. Other result types show
 * the server message, and a transport failure shows a generic toast.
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
import com.fenvenix.shortcake_sf_patient.viewbean.SelfMonitorBean;

import java.util.List;

import org.json.JSONObject;

/**
 *历史血糖数据获取
 *
 */
class HistoryDataCallBack extends RequestCallBack<String>{
    final HealthyGlucoseHistroyDataActivity activity;

    HistoryDataCallBack(HealthyGlucoseHistroyDataActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(HttpException arg0, String arg1) {
        if(activity.progressDialog != null) {
            activity.progressDialog.dismiss();
        }
        Toast.makeText(activity, R.string.get_failed_please_check,
                Toast.LENGTH_SHORT).show();

    }

    @Override
    public void onSuccess(ResponseInfo<String> response) {
        if(activity.progressDialog != null) {
            activity.progressDialog.dismiss();
        }
        JSONObject json = JsonResultUtil
                .parseJson(response.result);


        if (json != null){
            try {
                // getInt throws when resultType is missing, which goes to the catch below and
                // leaves the list as it was.
                int resultType = json.getInt("resultType");
                if ( resultType == 1) {
                    // Date fields in each record must match "yyyy-MM-dd HH:mm", or Gson throws and
                    // the list is left untouched.
                    Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm").create();
                    // "result" is read as text and parsed again with JsonParser, and the cast
                    // succeeds only if it is a JSON object.
                    String message =json.getString("result");
                    JsonObject jo = (JsonObject) new JsonParser().parse(message);
                    // The getType() of SelfMonitorListType gives Gson the generic list type, so
                    // the elements are built as SelfMonitorBean.
                    List<SelfMonitorBean> tempList = gson.fromJson(jo.get("gluList"),new SelfMonitorListType(this).getType());
                    // The list is refilled in place rather than reassigned, so whatever holds
                    // activity.records sees the new contents.
                    activity.records.clear();
                    activity.records.addAll(tempList);
                    activity.adapter.notifyDataSetChanged();
                }else {
                    Toast.makeText(activity,json.getString("message"),
                            Toast.LENGTH_SHORT).show();

                    // Refreshed even though the list has not changed.
                    activity.adapter.notifyDataSetChanged();
                }
            }catch (Exception e){

            }

        }
    }

}
