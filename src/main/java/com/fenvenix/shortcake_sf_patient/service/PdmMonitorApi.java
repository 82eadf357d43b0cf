/*
 * Builds and sends the pediatric monitoring requests: fetching topic questions, submitting answers
 * and peak-flow (PEF) records, querying PEF and ACT history, and fetching the latest pediatric
 * record. Each method builds a URL under ApiUrls.SC_WEB, several of them with a username as the
 * last path segment. Each wraps a JSON payload as a content parameter in a RequestParams2 with a
 * BYTES response and starts a new HttpTask. GET calls put content= plus the URL-encoded JSON in
 * the body. POST calls pass the JSON unencoded as a content name-value pair. Results come back
 * through the shared handler, not as return values, and a request id of 1 or 2 is set on that
 * handler just before each task starts.
 */
package com.fenvenix.shortcake_sf_patient.service;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.fenvenix.shortcake_sf_patient.common.ApiUrls;
import com.fenvenix.shortcake_sf_patient.SysApplication;
import com.fenvenix.shortcake_sf_patient.util.httpClient.HttpHandler;
import com.fenvenix.shortcake_sf_patient.util.httpClient.HttpTask;
import com.fenvenix.shortcake_sf_patient.util.httpClient.RequestParams2;
import com.fenvenix.shortcake_sf_patient.util.httpClient.ResponseType;
import com.fenvenix.shortcake_sf_patient.viewbean.QuestionList;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.httpclient.NameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 儿童健康监测相关API
 */
public class PdmMonitorApi {
    private static final String TAG = "HealthyPdmMonitorService";
    private Context context;
    /**
     * Shared by every request this object sends, and each method sets its request id before
     * starting a task.
     */
    private HttpHandler httpHandler;

    public PdmMonitorApi(Context context, HttpHandler httpHandler) {
        this.context = context;
        this.httpHandler = httpHandler;
    }

    /**获取话题问卷题目*/
    public void requestTopicQuestions(String disease) {
        String url = ApiUrls.SC_WEB + "/topic/getTopicQuestions.do";
        // The payload is a single diseaseCode entry. For example, disease X gives
        // content=%7B%22diseaseCode%22%3A%22X%22%7D. If UTF-8 encoding threw, the raw JSON would
        // be sent without the content= prefix.
        Map params = new HashMap();
        params.put("diseaseCode", disease);
        Gson gson = new Gson();
        String contentParams = gson.toJson(params);
        try {
            contentParams = "content=" + URLEncoder.encode(contentParams, "UTF-8");
        } catch (UnsupportedEncodingException e1) {
            e1.printStackTrace();
        }
        RequestParams2 req = new RequestParams2(ResponseType.BYTES);
        req.setCharset("utf-8");
        req.setBody(contentParams);
        req.setMethod("GET");
        req.setUrl(url);
        httpHandler.setRequestId(2);
        new HttpTask(httpHandler).execute(
                req,
                "",
                "",
                false);
    }

    /**提交问卷答案*/
    public void submitTopicAnswers(String topicId, String disease, Map<Integer, QuestionList> vo) {
        // The URL embeds the username currently held by SysApplication as the .do path name.
        String url = ApiUrls.SC_WEB + "/topic/" + SysApplication.getInstance().getUsername() + ".do";
        JSONObject json = new JSONObject();

        try {
            JSONArray questionListArray = new JSONArray();
            JSONObject questionList = null;
            QuestionList ql = null;
            // Keys are read from 0 to size minus 1, so vo must be keyed by consecutive indexes
            // starting at 0. A missing index makes ql null, and the getter call then throws a
            // NullPointerException, which the JSONException handler does not catch.
            for (int i=0; i<vo.size(); i++) {
                ql = vo.get(i);
                questionList = new JSONObject();
                questionList.put("questionId", ql.getQuestionId());
                questionList.put("selectionId", ql.getSelectionId());
                questionList.put("anwserContent", ql.getAnwserContent());
                questionListArray.put(questionList);
            }
            json.put("topicId", topicId);
            json.put("disease", disease);
            json.put("questionList", questionListArray);
        } catch (JSONException e1) {
            e1.printStackTrace();
        }

        RequestParams2 requestParams = new RequestParams2(ResponseType.BYTES);
        requestParams.setMethod("POST");

        // The body object has the shape
        // {"topicId":…,"disease":…,"questionList":[{"questionId":…,"selectionId":…,"anwserContent":…}]}
        // and is sent without URL encoding.
        NameValuePair p1 = new NameValuePair("content", json.toString());
        NameValuePair[] params = {p1};

        requestParams.setCharset("utf-8");
        requestParams.setParams(params);
        requestParams.setMethod("POST");
        requestParams.setUrl(url);

        httpHandler.setRequestId(1);

        new HttpTask(httpHandler).execute(
                requestParams,
                "",
                "",
                false);
    }

    /**提交峰流速数据*/
    public void submitPefRecord(String monitorTime, String timeRegion, String disease, float pefData) {
        String url = ApiUrls.SC_WEB + "/topic/PEF/" + SysApplication.getInstance().getUsername() + ".do";
        Map params = new HashMap();
        params.put("timeRegion", timeRegion);
        params.put("disease", disease);
        params.put("monitorTime", monitorTime);
        // pefData is a float, so Gson writes it as a number; for example, 320 becomes 320.0, while
        // the other fields stay strings. The date format has no effect because the map holds no
        // Date values.
        params.put("PEFData", pefData);
        Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd").create();
        String content = gson.toJson(params);
        RequestParams2 requestParams = new RequestParams2(ResponseType.BYTES);
        requestParams.setMethod("POST");
        NameValuePair p1 = new NameValuePair("content", content.toString());
        NameValuePair[] reqParams = {p1};
        requestParams.setCharset("utf-8");
        requestParams.setParams(reqParams);
        requestParams.setMethod("POST");
        requestParams.setUrl(url);
        httpHandler.setRequestId(1);
        new HttpTask(httpHandler).execute(
                requestParams,
                "",
                "",
                false);
    }

    /**按日期时间段查询峰流速数据*/
    public void fetchPefHistoryByDate(String beginTime, String endTime) {
        String username = SysApplication.getInstance().getUsername();
        String url = ApiUrls.SC_WEB + "/pediatric/pefHistory/" + username + ".do";
        // Same endpoint as fetchPefHistoryPage, but without paging fields and with request id 1
        // instead of 2, so the two replies reach the handler under different ids.
        Map params = new HashMap();
        params.put("beginTime", beginTime);
        params.put("endTime", endTime);
        Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd").create();
        String contentParams = gson.toJson(params);
        Log.d(TAG, "峰流速值:" + contentParams);
        try {
            contentParams = "content=" + URLEncoder.encode(contentParams, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        RequestParams2 requestParams = new RequestParams2(ResponseType.BYTES);
        requestParams.setCharset("utf-8");
        requestParams.setBody(contentParams);
        requestParams.setMethod("GET");
        requestParams.setUrl(url);
        httpHandler.setRequestId(1);
        new HttpTask(httpHandler).execute(
                requestParams,
                "",
                "",
                false);
    }

    /**查询峰流速历史记录*/
    public void fetchPefHistoryPage(String beginTime, String endTime, int pageIndex, int pageSize) {
        String username = SysApplication.getInstance().getUsername();
        String url = ApiUrls.SC_WEB + "/pediatric/pefHistory/" + username + ".do";
        Map params = new HashMap();
        params.put("beginTime", beginTime);
        params.put("endTime", endTime);
        // The paging values are ints, so before encoding they appear as JSON numbers, for example
        // "pageIndex":1,"pageSize":20.
        params.put("pageIndex", pageIndex);
        params.put("pageSize", pageSize);
        Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd").create();
        String contentParams = gson.toJson(params);
        try {
            contentParams = "content=" + URLEncoder.encode(contentParams, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        RequestParams2 requestParams = new RequestParams2(ResponseType.BYTES);
        requestParams.setCharset("utf-8");
        requestParams.setBody(contentParams);
        requestParams.setMethod("GET");
        requestParams.setUrl(url);
        httpHandler.setRequestId(2);
        new HttpTask(httpHandler).execute(
                requestParams,
                "",
                "",
                false);
    }

    /**按日期时间段查询ACT历史记录*/
    public void fetchActHistory(String listType, String beginTime, String endTime, int pageIndex, int pageSize) {
        String username = SysApplication.getInstance().getUsername();
        String url = ApiUrls.SC_WEB + "/pediatric/actHistory/" + username + ".do";
        Map params = new HashMap();
        params.put("beginTime", beginTime);
        params.put("endTime", endTime);
        params.put("pageIndex", pageIndex);
        params.put("pageSize", pageSize);
        Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd").create();
        String contentParams = gson.toJson(params);
        try {
            contentParams = "content=" + URLEncoder.encode(contentParams, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        RequestParams2 requestParams = new RequestParams2(ResponseType.BYTES);
        requestParams.setCharset("utf-8");
        requestParams.setBody(contentParams);
        requestParams.setMethod("GET");
        requestParams.setUrl(url);
        // listType only chooses the request id and is never sent. "list" gives 2; any other value,
        // null included, gives 1.
        if("list".equals(listType)){
            httpHandler.setRequestId(2);
        }else{
            httpHandler.setRequestId(1);
        }
        new HttpTask(httpHandler).execute(
                requestParams,
                "",
                "",
                false);
    }

    /**获取儿童监测最新记录*/
    public void fetchLatestPediatricRecord(String username) {
        // Sends no body or parameters. The path uses the username argument as given, rather than
        // the one held by SysApplication.
        String url = ApiUrls.SC_WEB + "/pediatric/pediatricLastestRecord/" + username + ".do";
        RequestParams2 requestParams = new RequestParams2(ResponseType.BYTES);
        requestParams.setCharset("utf-8");
        requestParams.setMethod("GET");
        requestParams.setUrl(url);
        httpHandler.setRequestId(2);
        new HttpTask(httpHandler).execute(
                requestParams,
                "",
                "",
                false);
    }

}
