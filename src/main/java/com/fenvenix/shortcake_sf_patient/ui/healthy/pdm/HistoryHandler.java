/*
 * Handles server replies for the peak-flow history screen, chosen by result code. Code 1 fills
 * fragment.recordsByDate for the chart and then draws it through initChart. Code 2 replaces the
 * fragment's record list and refreshes its adapter. Failures go to the base handler first and are
 * then shown as a toast; any other success code does nothing.
 */
package com.fenvenix.shortcake_sf_patient.ui.healthy.pdm;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.fenvenix.shortcake_sf_patient.util.StringUtil;
import com.fenvenix.shortcake_sf_patient.util.httpClient.HttpHandler;
import com.fenvenix.shortcake_sf_patient.viewbean.PefVo;

import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class HistoryHandler extends HttpHandler{
    final HealthyPeakFlowValuesHistoryFragment fragment;
    HistoryHandler(HealthyPeakFlowValuesHistoryFragment fragment,Context context){
        super(context);
        this.fragment = fragment;
    }

    @Override
    protected void onSuccess(String message,int result){
        switch(result){
            case 1:
                //历史记录
                if(StringUtil.isBlank(message)||"null".equals(message)){break;}
                try {
                    // A fresh map is made before parsing. If a JSONException occurs partway
                    // through, the map keeps only the records read before the failure.
                    fragment.recordsByDate = new HashMap<String, PefVo>();
                    JSONObject o = new JSONObject(message);
                    JSONArray items = o.getJSONArray("pefHistoryRecordList");
                    for (int i = 0; i < items.length(); i++) {
                        JSONObject jo = items.getJSONObject(i);
                        PefVo item = new PefVo();
                        // org.json's getString turns a JSON null into the text "null", which the
                        // chart code shows as '-'.
                        item.setPefMorning(jo.getString("pefMorning"));
                        item.setPefNight(jo.getString("pefNight"));
                        item.setMonitorTime(jo.getString("monitorTime"));
                        // Records are keyed by the first ten characters of monitorTime, the date
                        // part. When two records share a day, the later one in the array replaces
                        // the earlier.
                        fragment.recordsByDate.put(item.getMonitorTime().substring(0,10), item);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // With no records, the chart is hidden and initChart is never reached.
                if (fragment.recordsByDate.size() <= 0) {
                    fragment.chartView.setVisibility(View.INVISIBLE);
                    return;
                }
                fragment.initChart();
                break;
            case 2:
                // 列表
                if(StringUtil.isBlank(message)||"null".equals(message)){break;}
                JsonObject o = (JsonObject) new JsonParser().parse(message);
                // Dates in the list JSON are parsed with the yyyy-MM-dd pattern. The type token
                // supplies List<PefVo>, so Gson builds typed items.
                Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd").create();
                List<PefVo> items = gson.fromJson(o.get("pefHistoryRecordList"),new PefListTypeToken(this).getType());
                // The list is cleared before adding so it mirrors only the latest reply. A missing
                // array leaves it empty, and the adapter is still notified.
                fragment.pefRecords.clear();
                if (items != null) {
                    fragment.pefRecords.addAll(items);
                }
                fragment.pefAdapter.notifyDataSetChanged();
                return;
        }
    }

    @Override
    protected void onFailure(String message,int result){
        super.onFailure(message, result);
        Toast.makeText(fragment.context,message, Toast.LENGTH_SHORT).show();
    }
}
