/*
 * Fills the asthma history fragment from server replies. Tag 2 brings the records for the list and
 * tag 1 the records for the chart; other tags are ignored and failures are toasted. Both branches
 * skip an empty body and the literal body "null", leaving the fragment's current state in place.
 */
package com.fenvenix.shortcake_sf_patient.ui.healthy.pdm;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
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

/**
 * 处理与监测历史有关的智能监测请求
 */
class AsthmaHistoryHandler extends HttpHandler {
    final HealthyAsthmaControlHistoryFragment fragment;

    AsthmaHistoryHandler(HealthyAsthmaControlHistoryFragment fragment, Context context) {
        super(context);
        this.fragment = fragment;
    }

    @Override
    protected void onSuccess(String response, int tag) {
        Gson gson;
        JsonElement resultData;
        JsonParser parser;
        GsonBuilder builder;
        List<PefVo> pefRecords;
        switch (tag) {
        case 2:
            // 初始化listview
            if (fragment.pendingArgs) {
                boolean isReport = fragment.getArguments().getBoolean("isReport");
                fragment.switchView(isReport);
                fragment.pendingArgs = false;
            }

            if (!StringUtil.isBlank(response) && !"null".equals(response)) {
                parser = new JsonParser();
                JsonObject patientJson = (JsonObject) parser.parse(response);

                // 初始化listview
                builder = new GsonBuilder();
                // Dates inside the records are read with the yyyy-MM-dd pattern.
                // PefVoListTypeToken supplies the List<PefVo> type that Gson needs for the array.
                builder.setDateFormat("yyyy-MM-dd");
                gson = builder.create();

                resultData = patientJson.get("actHistoryRecordList");
                pefRecords = gson.fromJson(resultData, new PefVoListTypeToken(this).getType());

                // The list is cleared even when the array is absent and Gson returns null, so such
                // a reply empties the list rather than keeping old rows.
                fragment.pefList.clear();
                if (pefRecords != null) {
                    fragment.pefList.addAll(pefRecords);
                }
                fragment.adapter.notifyDataSetChanged();
            }
            break;
        case 1:
            if (!StringUtil.isBlank(response) && !"null".equals(response)) {
                JSONArray morningArray = null;
                // A fresh map replaces the previous one before parsing, so entries from an earlier
                // range are not carried over.
                fragment.recordsByDate = new HashMap<String, PefVo>();
                try {
                    JSONObject data = new JSONObject(response);
                    morningArray = data.getJSONArray("actHistoryRecordList");
                    for (int i = 0; i < morningArray.length(); i++) {
                        JSONObject tempTo = morningArray.getJSONObject(i);
                        PefVo vo = new PefVo();
                        vo.setPefMorning(tempTo.getString("act"));
                        vo.setMonitorTime(tempTo.getString("monitorTime"));
                        // Keyed by the yyyy-MM-dd part of monitorTime, so two readings on one day
                        // keep only the later one in the array. The act value is stored as the
                        // morning value that the chart reads.
                        fragment.recordsByDate.put(vo.getMonitorTime().substring(0, 10), vo);
                    }
                } catch (JSONException e) {
                    // A malformed entry stops the loop; entries parsed before it stay in the map.
                    e.printStackTrace();
                }
                // An empty map, including when the first entry failed to parse, hides the chart
                // instead of drawing it.
                if (fragment.recordsByDate.size() > 0) {
                    fragment.loadChart();
                } else {
                    fragment.webView.setVisibility(View.INVISIBLE);
                }
            }
            break;
        default:
        }
    }

    @Override
    protected void onFailure(String errMsg, int tag) {
        super.onFailure(errMsg, tag);
        Toast.makeText(fragment.context, errMsg, Toast.LENGTH_SHORT).show();
    }
}
