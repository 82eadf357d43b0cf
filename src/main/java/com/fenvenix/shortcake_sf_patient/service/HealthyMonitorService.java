/*
 * Handles a patient's self-monitoring readings for blood pressure (type "1") and blood glucose
 * (type "2") in three layers: server requests that send a JSON "content" parameter, AChartEngine
 * line charts built from arrays of readings, and a local xUtils table of LocalHealthyMonitorRecord
 * rows that holds readings until they are uploaded. Requests go out by one of two transports. One
 * is the httpUtils field, or a fresh HttpUtils, paired with callback objects that receive this
 * service. The other is an HttpTask that reports to the shared httpHandler after the handler is
 * tagged with a request id. The constructor used decides which transport is set, so callers must
 * pick the constructor that matches the methods they call. Local rows carry UPLOAD_OK "0" until
 * markRecordUploaded writes "1", and every query for pending rows filters on that flag.
 */
package com.fenvenix.shortcake_sf_patient.service;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.format.DateFormat;
import android.util.Log;

import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;
import com.easemob.util.DateUtils;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.db.sqlite.SqlInfo;
import com.lidroid.xutils.db.table.DbModel;
import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;
import com.fenvenix.shortcake_sf_patient.common.AppConstants;
import com.fenvenix.shortcake_sf_patient.common.ApiUrls;
import com.fenvenix.shortcake_sf_patient.SysApplication;
import com.fenvenix.shortcake_sf_patient.ResultCallback;
import com.fenvenix.shortcake_sf_patient.api.DbHelper;
import com.fenvenix.shortcake_sf_patient.common.ActionCallback;
import com.fenvenix.shortcake_sf_patient.model.LocalHealthyMonitorRecord;
import com.fenvenix.shortcake_sf_patient.ui.healthy.HealthyContract;
import com.fenvenix.shortcake_sf_patient.util.AppUtil;
import com.fenvenix.shortcake_sf_patient.util.StringUtil;
import com.fenvenix.shortcake_sf_patient.util.httpClient.HttpHandler;
import com.fenvenix.shortcake_sf_patient.util.httpClient.HttpTask;
import com.fenvenix.shortcake_sf_patient.util.httpClient.RequestParams2;
import com.fenvenix.shortcake_sf_patient.util.httpClient.ResponseType;
import com.fenvenix.shortcake_sf_patient.viewbean.HealthClientVoBean;
import com.fenvenix.shortcake_sf_patient.viewbean.SelfMonitorBean;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.achartengine.ChartFactory;
import org.achartengine.GraphicalView;
import org.achartengine.chart.PointStyle;
import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.model.XYSeries;
import org.achartengine.renderer.XYMultipleSeriesRenderer;
import org.achartengine.renderer.XYSeriesRenderer;

/**
 * Keeps no request state beyond its transport objects. Each fetch or upload builds its own JSON
 * body, while the chart and database methods run synchronously and return their result directly.
 */
public class HealthyMonitorService {
    /**
     * Tag for the debug logs of query JSON written by the HttpTask-based fetches; the two uploads
     * log under a different tag.
     */
    private static final String logTag = "HealthyMonitorService";
    private Context context;
    /**
     * Set only by the third constructor and null otherwise. Each HttpTask method sets a request id
     * on this shared handler and then starts a task that reports to it.
     */
    private HttpHandler httpHandler;
    /**
     * Built by the first two constructors with the short timeout. fetchHealthEducationMessages
     * raises its timeout, and the longer timeout then stays for every later call through this
     * field.
     */
    private HttpUtils httpUtils;
    /**
     * Stored only by the constructor that takes an ActionCallback; null for the other two
     * constructors.
     */
    ActionCallback view;

    public HealthyMonitorService(Context context) {

        this.context = context;
        // A cache expiry of 0 makes cached GET responses expire at once, so each fetch through
        // this object reaches the server.
        httpUtils = new HttpUtils(AppConstants.TIMEOUT_MS_SHORT);
        httpUtils.configDefaultHttpCacheExpiry(0);
    }

    public HealthyMonitorService(Context context, ActionCallback view) {

        this.context = context;
        httpUtils = new HttpUtils(AppConstants.TIMEOUT_MS_SHORT);
        httpUtils.configDefaultHttpCacheExpiry(0);
        this.view = view;

    }

    /**
     * Leaves httpUtils null. Instances built here can use the HttpTask fetches, the charts and the
     * local table, but the uploads, fetchHealthEducationMessages, fetchHealthMessages and
     * fetchHyperListToView send through httpUtils and need one of the first two constructors.
     */
    public HealthyMonitorService(Context context, HttpHandler httpHandler) {
        this.context = context;
        this.httpHandler = httpHandler;
    }

    /**
     * 获取血糖数据并填充到界面
     */
    public void fetchGluListToView(String endTime, String userId, final HealthyContract.MonitorListener monitorListener) {
        // A blank end date defaults to today, formatted yyyy-MM-dd from the device calendar.
        if (StringUtil.isBlank(endTime)) {
            endTime = DateFormat.format("yyyy-MM-dd", Calendar.getInstance()).toString();
        }
        // beginTime is sent empty and monitorType "2" selects glucose, so the only bound the
        // server receives is the end date.
        Map queryBean = new HashMap<String, String>();
        queryBean.put("beginTime", "");
        queryBean.put("endTime", endTime);
        queryBean.put("monitorType", "2");

        String jsonStr = new GsonBuilder().setDateFormat("yyyy-MM-dd").create().toJson(queryBean);

        RequestParams params = new RequestParams();
        params.addQueryStringParameter("content", jsonStr);

        // Uses a fresh HttpUtils rather than the field. This method therefore also works on
        // instances from the third constructor, and it is not affected by the long timeout that
        // fetchHealthEducationMessages sets on the field.
        HttpUtils httpUtils = new HttpUtils(AppConstants.TIMEOUT_MS_SHORT);
        httpUtils.configDefaultHttpCacheExpiry(0);

        // The user id goes into the URL path, not the JSON. GlucoseDataCallback receives this
        // service and the listener.
        httpUtils.send(HttpRequest.HttpMethod.GET, ApiUrls.WEB + "/datacollect/gluListToView/" + userId + ".do", params, new GlucoseDataCallback(this, monitorListener));
    }

    /**
     * 获取血糖采集数据
     */
    public void fetchGluList(String beginTime, String endTime) {
        // The user is always the logged-in username from SysApplication, unlike
        // fetchGluListToView, which takes it as a parameter.
        String userId = SysApplication.getInstance().getUsername();
        Map queryCondition = new HashMap<String, String>();
        queryCondition.put("startDate", beginTime);
        queryCondition.put("endDate", endTime);

        String queryConditionStr = new Gson().toJson(queryCondition);
        Log.d(logTag, "数据采集获取信息:" + queryConditionStr);
        // The body becomes "content=" followed by the URL-encoded JSON. UTF-8 is always available
        // on Java, so in practice the catch branch, which would leave raw JSON without the prefix,
        // does not run.
        try {
            queryConditionStr = "content=" + URLEncoder.encode(queryConditionStr, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        RequestParams2 requestParams = new RequestParams2(ResponseType.BYTES);
        requestParams.setCharset("utf-8");
        requestParams.setBody(queryConditionStr);
        requestParams.setMethod("GET");
        requestParams.setUrl(ApiUrls.WEB + "/datacollect/gluList/" + userId + ".do");
        // Sets request id 3 on the shared handler before the task starts. fetchFollowupVisits,
        // fetchHealthManagePlan and fetchBloodPressureByTime set the same id, so the id alone does
        // not tell their replies apart.
        httpHandler.setRequestId(3);
        (new HttpTask(httpHandler)).execute(requestParams, "", "", false);
    }

    /**
     * 上传糖尿病信息
     */
    public void uploadDiabetesRecord(String localId, boolean isNew, String monitorDate, String monitorTime, String bloodGlucose, String remark, ResultCallback resultCallback) {
        String userId = SysApplication.getInstance().getUsername();
        Map queryBean = new HashMap<String, String>();

        // A new record sends an empty monitorId, and an existing one sends localId as its server
        // id. localId is passed to the callback in both cases.
        if (isNew) {
            queryBean.put("monitorId", "");
        } else {
            queryBean.put("monitorId", localId);
        }
        // Type "2" marks glucose, and the reading travels under monitorData. dataSource is always
        // "1".
        queryBean.put("monitorType", "2");
        queryBean.put("monitorDate", monitorDate);
        queryBean.put("monitorTime", monitorTime);
        queryBean.put("monitorData", bloodGlucose);
        queryBean.put("dataSource", "1");
        queryBean.put("remark", remark);

        String jsonStr = new Gson().toJson(queryBean);
        Log.d("loginJsonStr", jsonStr + "");

        RequestParams params = new RequestParams();
        params.addQueryStringParameter("content", jsonStr);
        // The request is a POST, yet the JSON still travels as the "content" query parameter.
        // ResultFlagCallback receives this service, the caller's ResultCallback and localId.
        httpUtils.send(HttpRequest.HttpMethod.POST, ApiUrls.WEB + "/selfmonitor/diabetes/" + userId + ".do", params, new ResultFlagCallback(this, resultCallback, localId));
    }

    /**
     * 分页获取健康教育消息
     */
    public void fetchHealthEducationMessages(String userId, int pageIndex, int pageSize) {

        Map queryBean = new HashMap<String, String>();
        queryBean.put("userId", userId);
        // pageSize and pageIndex are boxed Integers in the raw map, so Gson writes them as JSON
        // numbers while userId stays a JSON string.
        queryBean.put("pageSize", pageSize);
        queryBean.put("pageIndex", pageIndex);
        String jsonStr = new Gson().toJson(queryBean);

        Log.d("分页获取健康教育消息请求参数", jsonStr + "");
        RequestParams params = new RequestParams();
        params.addQueryStringParameter("content", jsonStr);

        // This changes the timeout on the shared httpUtils field. The long timeout therefore also
        // applies to every later upload or fetch this instance sends through the field.
        httpUtils.configTimeout(AppConstants.TIMEOUT_MS_LONG);
        // Uses the same endpoint as fetchFollowupVisits and fetchHealthManagePlan, but sends
        // through httpUtils with HealthyListCallback instead of through the handler.
        httpUtils.send(HttpRequest.HttpMethod.GET, ApiUrls.WEB + "/followupvisit/getHealthManageList.do", params, new HealthyListCallback(this));
    }

    /**
     * Requests paged health messages for the logged-in user. The user is named in the URL path,
     * the body carries only the two paging numbers, and MessageListCallback receives this service.
     */
    public void fetchHealthMessages(int pageIndex, int pageSize) {

        Map queryBean = new HashMap<String, String>();
        queryBean.put("pageSize", pageSize);
        queryBean.put("pageIndex", pageIndex);
        String jsonStr = new Gson().toJson(queryBean);

        Log.d("分页获取健康教育消息请求参数", jsonStr + "");
        RequestParams params = new RequestParams();
        params.addQueryStringParameter("content", jsonStr);

        String url = ApiUrls.WEB + "/message/health/" + SysApplication.getInstance().getUsername() + ".do";
        httpUtils.send(HttpRequest.HttpMethod.GET, url, params, new MessageListCallback(this));
    }


    /**
     * Builds list rows from the locally stored "health" conversation messages without contacting
     * the server. context is cast to Activity for MessageService, so a non-Activity context makes
     * this throw ClassCastException.
     */
    public List<HealthClientVoBean> getHealthMessages() {
        MessageService messageService = new MessageService((Activity) context);
        List<EMMessage> messageList = messageService.loadSortedMessages("health");

        List<HealthClientVoBean> clientVoBeans = new ArrayList<>();
        for (EMMessage emMessage : messageList) {
            HealthClientVoBean healthClientVoBean = new HealthClientVoBean();

            String messageContent = "";
            // Image messages carry their text in the "content" attribute and text messages in
            // their body. Every other message type gets empty content.
            if (emMessage.getType().equals(EMMessage.Type.IMAGE)) {
                messageContent = StringUtil.toStringOrEmpty(emMessage.getStringAttribute("content", ""));
            } else if (emMessage.getBody() instanceof TextMessageBody) {
                messageContent = StringUtil.toStringOrEmpty(((TextMessageBody) emMessage.getBody()).getMessage());
            }
            // Truncation runs before HTML stripping, so the 30-character limit counts markup
            // characters too. For example, a 40-character string becomes its first 29 characters
            // plus "..." (32 characters), and then stripHtml removes any tags left in it.
            if (messageContent.length() > 30) {
                messageContent = messageContent.substring(0, 29) + "...";
            }
            messageContent = StringUtil.stripHtml(messageContent);

            healthClientVoBean.setMessageContent(messageContent);
            // getMsgTime is in epoch milliseconds, which is what the Date(long) constructor
            // expects; EaseMob's DateUtils then formats that Date as a timestamp string.
            healthClientVoBean.setCreateTime(DateUtils.getTimestampString(new Date(emMessage.getMsgTime())));
            // messageId is null when the attribute is missing, while the title falls back to an
            // empty string.
            healthClientVoBean.setMessageId(emMessage.getStringAttribute("messageId", null));
            healthClientVoBean.setMessageTittle(emMessage.getStringAttribute("title", ""));
            // Besides the copied fields, the bean keeps a reference to the original EMMessage.
            healthClientVoBean.setEmMessage(emMessage);
            clientVoBeans.add(healthClientVoBean);
        }
        return clientVoBeans;
    }

    /**
     * 获取随访信息
     */
    public void fetchFollowupVisits(String userId, String doctorId, String startDate, String endDate) {
        // Sends the user and doctor with a beginTime/endTime range to the same endpoint as
        // fetchHealthManagePlan, and uses the same request id 3.
        Map queryCondition = new HashMap<String, String>();
        queryCondition.put("userId", userId);
        queryCondition.put("doctorId", doctorId);
        queryCondition.put("beginTime", startDate);
        queryCondition.put("endTime", endDate);
        String queryConditionStr = new Gson().toJson(queryCondition);
        Log.d(logTag, "获取随访信息:" + queryConditionStr);
        try {
            queryConditionStr = "content=" + URLEncoder.encode(queryConditionStr, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        RequestParams2 requestParams = new RequestParams2(ResponseType.BYTES);
        requestParams.setCharset("utf-8");
        requestParams.setBody(queryConditionStr);
        requestParams.setMethod("GET");
        requestParams.setUrl(ApiUrls.WEB + "/followupvisit/getHealthManageList.do");
        httpHandler.setRequestId(3);
        (new HttpTask(httpHandler)).execute(requestParams, "", "", false);
    }

    /**
     * 获取健康管理方案
     */
    public void fetchHealthManagePlan(String userId) {
        // Sends only userId. The URL and request id 3 are the same as in fetchFollowupVisits, so
        // the handler carries the same id for both requests.
        Map queryCondition = new HashMap<String, String>();
        queryCondition.put("userId", userId);
        String queryConditionStr = new Gson().toJson(queryCondition);
        Log.d(logTag, "获取健康管理方案:" + queryConditionStr);
        try {
            queryConditionStr = "content=" + URLEncoder.encode(queryConditionStr, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        RequestParams2 requestParams = new RequestParams2(ResponseType.BYTES);
        requestParams.setCharset("utf-8");
        requestParams.setBody(queryConditionStr);
        requestParams.setMethod("GET");
        requestParams.setUrl(ApiUrls.WEB + "/followupvisit/getHealthManageList.do");
        httpHandler.setRequestId(3);
        (new HttpTask(httpHandler)).execute(requestParams, "", "", false);
    }

    /**
     * 获取最新健康数据
     */
    public void fetchLatestData() {
        String userId = SysApplication.getInstance().getUsername();
        // Sends no body; the user is named only in the URL path.
        RequestParams2 requestParams = new RequestParams2(ResponseType.BYTES);
        requestParams.setCharset("utf-8");
        requestParams.setMethod("GET");
        requestParams.setUrl(ApiUrls.WEB + "/healthManage/lastestData/" + userId + ".do");
        // Request id 1 is also used by fetchBloodPressureInfo.
        httpHandler.setRequestId(1);
        (new HttpTask(httpHandler)).execute(requestParams, "", "", false);
    }

    /**
     * 获取血压并填充到界面
     */
    public void fetchHyperListToView(String endTime, String userId, final HealthyContract.HealthyView view) {
        // Blank end dates default to today as in fetchGluListToView, and monitorType "1" selects
        // blood pressure.
        if (StringUtil.isBlank(endTime)) {
            endTime = DateFormat.format("yyyy-MM-dd", Calendar.getInstance()).toString();
        }
        Map queryBean = new HashMap<String, String>();
        queryBean.put("beginTime", "");
        queryBean.put("endTime", endTime);
        queryBean.put("monitorType", "1");
        String jsonStr = new GsonBuilder().setDateFormat("yyyy-MM-dd").create().toJson(queryBean);
        RequestParams2 requestParams = new RequestParams2(ResponseType.BYTES);
        requestParams.setCharset("utf-8");
        requestParams.setBody(jsonStr);
        requestParams.setMethod("GET");
        RequestParams params = new RequestParams();
        params.addQueryStringParameter("content", jsonStr);
        // The JSON goes as the "content" query parameter through the httpUtils field.
        // BloodPressureCallback receives this service and the HealthyView.
        httpUtils.send(HttpRequest.HttpMethod.GET, ApiUrls.WEB + "/selfmonitor/hyperListToView/" + userId + ".do", params, new BloodPressureCallback(this, view));
    }


    /**
     * 创建血糖图表
     */
    public GraphicalView createGlucoseChart(SelfMonitorBean selfMonitorBean) {
        // The LinkedHashMap keeps the six slots in meal order (before and after breakfast, lunch,
        // dinner) and skips blank ones, so x positions are consecutive over the filled slots only.
        // For example, filling only before-breakfast 5.6 and after-dinner 9.1 gives points (0,
        // 5.6) and (1, 9.1), each labelled with its slot name.
        LinkedHashMap<String, String> map = new LinkedHashMap<>();

        if (!StringUtil.isBlank(selfMonitorBean.morningGlucose)) {
            map.put("早餐前", selfMonitorBean.morningGlucose);
        }
        if (!StringUtil.isBlank(selfMonitorBean.morningGlucoseH2)) {
            map.put("早餐后", selfMonitorBean.morningGlucoseH2);
        }
        if (!StringUtil.isBlank(selfMonitorBean.afternoonGlucose)) {
            map.put("中餐前", selfMonitorBean.afternoonGlucose);
        }
        if (!StringUtil.isBlank(selfMonitorBean.afternoonGlucoseH2)) {
            map.put("中餐后", selfMonitorBean.afternoonGlucoseH2);
        }
        if (!StringUtil.isBlank(selfMonitorBean.eveningGlucose)) {
            map.put("晚餐前", selfMonitorBean.eveningGlucose);
        }
        if (!StringUtil.isBlank(selfMonitorBean.eveningGlucoseH2)) {
            map.put("晚餐后", selfMonitorBean.eveningGlucoseH2);
        }

        String[] glucoseValues = new String[map.size()];
        String[] dateTimes = new String[map.size()];
        int i = 0;

        // Becomes true when any reading is above 15. That raises the Y maximum from 18 to 33 and
        // adds a "30" label.
        Boolean mutableYAxis = false;
        for (String key : map.keySet()) {
            glucoseValues[i] = map.get(key);
            dateTimes[i] = key;
            i++;
        }


        XYMultipleSeriesDataset dataset = new XYMultipleSeriesDataset();
        XYSeries series = new XYSeries("血糖曲线");
        for (i = 0; i < glucoseValues.length; i++) {
            // Each value must parse as a number, or Double.valueOf throws NumberFormatException.
            // Blank slots never get here because they were dropped above.
            if (Double.valueOf(glucoseValues[i]) > 15) {
                mutableYAxis = true;
            }
            series.add(i, Double.valueOf(glucoseValues[i]));
        }
        dataset.addSeries(series);


        XYMultipleSeriesRenderer multipleSeriesRenderer = new XYMultipleSeriesRenderer();

        //设置背景色
        multipleSeriesRenderer.setMarginsColor(Color.WHITE);
        //设置拖动和缩放功能
        multipleSeriesRenderer.setPanEnabled(false, false);
        // Panning is off on both axes, but zooming stays on.
        multipleSeriesRenderer.setZoomEnabled(true);
        multipleSeriesRenderer.setOrientation(XYMultipleSeriesRenderer.Orientation.HORIZONTAL);
        multipleSeriesRenderer.setYLabelsAlign(Paint.Align.RIGHT);
        //改变标题文字的大小
        multipleSeriesRenderer.setAxisTitleTextSize(AppUtil.spToPx(context, 11));
        //改变图表标题文字的大小
        multipleSeriesRenderer.setChartTitleTextSize(AppUtil.spToPx(context, 11));
        //改变图例文字的大小
        multipleSeriesRenderer.setLegendTextSize(AppUtil.spToPx(context, 11));
        //设置坐标轴标签文字大小
        multipleSeriesRenderer.setLabelsTextSize(AppUtil.spToPx(context, 11));
        //设置点的大小
        multipleSeriesRenderer.setPointSize(AppUtil.dpToPx(context, 2));

        //设置y轴最小值/最大值
        multipleSeriesRenderer.setYAxisMin(0);
        if (mutableYAxis) {
            multipleSeriesRenderer.setYAxisMax(33);
        } else {
            multipleSeriesRenderer.setYAxisMax(18);
        }
        // The X maximum equals the number of points, so the last point, at n-1, sits one unit from
        // the right edge. For example, three points at 0, 1 and 2 are drawn on an axis running to
        // 3.
        multipleSeriesRenderer.setXAxisMax(dateTimes.length);

        //是否显示网格线
        multipleSeriesRenderer.setShowGrid(true);
        //设置网格线颜色
        multipleSeriesRenderer.setGridColor(Color.parseColor("#c8c8cb"));

        // These fixed Y labels replace automatic ticks, and the "30" label is added only on the
        // enlarged axis.
        multipleSeriesRenderer.addYTextLabel(0, "0");
        multipleSeriesRenderer.addYTextLabel(3.9, "3.9");
        multipleSeriesRenderer.addYTextLabel(7.2, "7.2");
        multipleSeriesRenderer.addYTextLabel(10, "10");
        multipleSeriesRenderer.addYTextLabel(15, "15");
        if (mutableYAxis) {
            multipleSeriesRenderer.addYTextLabel(30, "30");
        }
        // A label count of 0 turns off AChartEngine's automatic numeric labels, so only the text
        // labels added here appear. setXLabels(0) below does the same for the X axis.
        multipleSeriesRenderer.setYLabels(0);

        for (i = 0; i < dateTimes.length; i++) {
            multipleSeriesRenderer.addXTextLabel(i, dateTimes[i]);
        }
        multipleSeriesRenderer.setXLabels(0);
        // Margins are given as top, left, bottom, right. The wider left margin leaves room for the
        // right-aligned Y labels.
        multipleSeriesRenderer.setMargins(new int[]{AppUtil.dpToPx(context, 2), AppUtil.dpToPx(context, 30), AppUtil.dpToPx(context, 15), AppUtil.dpToPx(context, 15)});


        XYSeriesRenderer seriesRenderer = new XYSeriesRenderer();
        seriesRenderer.setColor(Color.parseColor("#62ba4a"));
        seriesRenderer.setPointStyle(PointStyle.CIRCLE);
        seriesRenderer.setFillPoints(false);
        // Each point draws its value next to itself, offset by the spacing set below.
        seriesRenderer.setDisplayChartValues(true);
        seriesRenderer.setChartValuesSpacing(AppUtil.spToPx(context, 5));
        seriesRenderer.setChartValuesTextSize(AppUtil.spToPx(context, 11));
        seriesRenderer.setChartValuesTextAlign(Paint.Align.LEFT);

        seriesRenderer.setLineWidth(AppUtil.dpToPx(context, 1));
        // AChartEngine pairs renderers with series by index, so this single renderer styles the
        // only series.
        multipleSeriesRenderer.addSeriesRenderer(seriesRenderer);

        GraphicalView graphicalView = ChartFactory.getLineChartView(context, dataset, multipleSeriesRenderer);
        return graphicalView;
    }


    /**
     * 创建血压图表
     */
    public GraphicalView createBloodPressureChart(String[] dateTimes, String[] bloodPressureHighs, String[] bloodPressureLows) {
        // The three arrays are expected to be index-aligned, so the i-th date labels the i-th
        // systolic and diastolic values. The X axis is sized from dateTimes.
        XYMultipleSeriesDataset dataset = new XYMultipleSeriesDataset();
        XYSeries hyperHighs = new XYSeries("收缩压");
        XYSeries hyperLows = new XYSeries("舒张压");
        int i = 0;
        Boolean mutableYAxis = false;
        // Blank entries are plotted as 0 rather than skipped, which keeps x aligned with
        // dateTimes. A value above 180 in either series switches the Y maximum from 190 to 220 and
        // adds a "200" label. For example, highs {"150", "", "190"} plot (0, 150), (1, 0) and (2,
        // 190) and set mutableYAxis.
        if (bloodPressureHighs.length > 0) {
            for (i = 0; i < bloodPressureHighs.length; i++) {
                if (!StringUtil.isBlank(bloodPressureHighs[i]) && Double.valueOf(bloodPressureHighs[i]) > 180) {
                    mutableYAxis = true;
                }
                hyperHighs.add(i, Double.valueOf((StringUtil.isBlank(bloodPressureHighs[i]) ? "0" : bloodPressureHighs[i])));
            }
        }
        dataset.addSeries(hyperHighs);
        // The lows are handled like the highs, and they share the same mutableYAxis flag.
        if (bloodPressureLows.length > 0) {
            for (i = 0; i < bloodPressureLows.length; i++) {
                if (!StringUtil.isBlank(bloodPressureLows[i]) && Double.valueOf(bloodPressureLows[i]) > 180) {
                    mutableYAxis = true;
                }
                hyperLows.add(i, Double.valueOf((StringUtil.isBlank(bloodPressureLows[i]) ? "0" : bloodPressureLows[i])));
            }
        }
        dataset.addSeries(hyperLows);

        XYMultipleSeriesRenderer multipleSeriesRenderer = new XYMultipleSeriesRenderer();

        //设置背景色
        multipleSeriesRenderer.setMarginsColor(Color.WHITE);
        //设置拖动和缩放功能
        multipleSeriesRenderer.setPanEnabled(false, false);
        multipleSeriesRenderer.setZoomEnabled(true);
        multipleSeriesRenderer.setOrientation(XYMultipleSeriesRenderer.Orientation.HORIZONTAL);
        //改变标题文字的大小
        multipleSeriesRenderer.setAxisTitleTextSize(AppUtil.spToPx(context, 11));
        //改变图表标题文字的大小
        multipleSeriesRenderer.setChartTitleTextSize(AppUtil.spToPx(context, 11));
        //改变图例文字的大小
        multipleSeriesRenderer.setLegendTextSize(AppUtil.spToPx(context, 11));
        //设置坐标轴标签文字大小
        multipleSeriesRenderer.setLabelsTextSize(AppUtil.spToPx(context, 11));
        //设置点的大小
        multipleSeriesRenderer.setPointSize(AppUtil.dpToPx(context, 2));

        //设置y轴最小值/最大值
        multipleSeriesRenderer.setYAxisMin(0);
        if (mutableYAxis) {
            multipleSeriesRenderer.setYAxisMax(220);
        } else {
            multipleSeriesRenderer.setYAxisMax(190);
        }
        // As in the glucose chart, the axis runs one unit past the last index.
        multipleSeriesRenderer.setXAxisMax(dateTimes.length);
        multipleSeriesRenderer.setYLabelsAlign(Paint.Align.RIGHT);
        //是否显示网格线
        multipleSeriesRenderer.setShowGrid(true);
        //设置网格线颜色
        multipleSeriesRenderer.setGridColor(Color.parseColor("#c8c8cb"));

        multipleSeriesRenderer.addYTextLabel(0, "0");
        multipleSeriesRenderer.addYTextLabel(40, "40");
        multipleSeriesRenderer.addYTextLabel(80, "80");
        multipleSeriesRenderer.addYTextLabel(120, "120");
        multipleSeriesRenderer.addYTextLabel(140, "140");
        multipleSeriesRenderer.addYTextLabel(180, "180");
        if (mutableYAxis) {
            multipleSeriesRenderer.addYTextLabel(200, "200");
        }
        multipleSeriesRenderer.setYLabels(0);

        // Labels assume dates shaped like yyyy-MM-dd. With 10 or more points, substring(8) keeps
        // the day part. With fewer, substring(5) keeps "MM-dd" and anything after it. Strings
        // shorter than 8 or 5 characters throw StringIndexOutOfBoundsException.
        if (dateTimes.length > 0) {
            for (i = 0; i < dateTimes.length; i++) {
                if (dateTimes.length >= 10) {
                    multipleSeriesRenderer.addXTextLabel(i, dateTimes[i].substring(8));
                } else {
                    multipleSeriesRenderer.addXTextLabel(i, dateTimes[i].substring(5));
                }
            }
        }
        multipleSeriesRenderer.setXLabels(0);
        multipleSeriesRenderer.setMargins(new int[]{AppUtil.dpToPx(context, 2), AppUtil.dpToPx(context, 30), AppUtil.dpToPx(context, 15), AppUtil.dpToPx(context, 15)});

        //收缩压渲染
        XYSeriesRenderer seriesRenderer = new XYSeriesRenderer();
        seriesRenderer.setColor(Color.parseColor("#62ba4a"));
        seriesRenderer.setPointStyle(PointStyle.CIRCLE);
        seriesRenderer.setFillPoints(false);
        seriesRenderer.setDisplayChartValues(true);
        seriesRenderer.setChartValuesSpacing(AppUtil.spToPx(context, 1));
        seriesRenderer.setChartValuesTextSize(AppUtil.spToPx(context, 11));
        seriesRenderer.setChartValuesTextAlign(Paint.Align.LEFT);
        seriesRenderer.setLineWidth(AppUtil.dpToPx(context, 1));
        multipleSeriesRenderer.addSeriesRenderer(seriesRenderer);

        //舒张压渲染
        seriesRenderer = new XYSeriesRenderer();
        seriesRenderer.setColor(Color.GRAY);
        seriesRenderer.setPointStyle(PointStyle.CIRCLE);
        // Diastolic points are filled while systolic points are hollow, so the lines differ at
        // every point as well as in colour. This renderer keeps the default value text alignment.
        seriesRenderer.setFillPoints(true);
        seriesRenderer.setDisplayChartValues(true);
        seriesRenderer.setChartValuesSpacing(AppUtil.spToPx(context, 2));
        seriesRenderer.setChartValuesTextSize(AppUtil.spToPx(context, 11));
        seriesRenderer.setLineWidth(AppUtil.dpToPx(context, 1));
        multipleSeriesRenderer.addSeriesRenderer(seriesRenderer);

        return ChartFactory.getLineChartView(context, dataset, multipleSeriesRenderer);
    }

    /**
     * 上传高血压记录
     */
    public void uploadHyperRecord(String localId, boolean isNew, String monitorDate, String monitorTime, String bpd, String bpu, ResultCallback resultCallback) {
        // Has the same shape as uploadDiabetesRecord, but uses type "1", sends bpD and bpU instead
        // of monitorData, sends no remark, and reports through ResultTypeCallback.
        String userId = SysApplication.getInstance().getUsername();
        Map queryBean = new HashMap<String, String>();

        if (isNew) {
            queryBean.put("monitorId", "");
        } else {
            queryBean.put("monitorId", localId);
        }
        queryBean.put("monitorType", "1");
        queryBean.put("monitorDate", monitorDate);
        queryBean.put("monitorTime", monitorTime);
        queryBean.put("dataSource", "1");
        // bpd is sent under "bpD" and bpu under "bpU", exactly as the caller passed them.
        queryBean.put("bpD", bpd);
        queryBean.put("bpU", bpu);
        String jsonStr = new Gson().toJson(queryBean);
        Log.d("loginJsonStr", jsonStr + "");
        RequestParams params = new RequestParams();
        params.addQueryStringParameter("content", jsonStr);
        httpUtils.send(HttpRequest.HttpMethod.POST, ApiUrls.WEB + "/selfmonitor/hyper/" + userId + ".do", params, new ResultTypeCallback(this, resultCallback, localId));
    }


    /**
     * 获取血压信息
     */
    public void fetchBloodPressureInfo(String dateTime, String userId) {
        // Sends the monitor time together with fixed client fields and an empty registrationId.
        Map queryCondition = new HashMap<String, String>();
        queryCondition.put("monitorTime", dateTime);
        queryCondition.put("registrationId", "");
        queryCondition.put("platform", "ANDROID");
        queryCondition.put("terminal", "patient");
        queryCondition.put("version", "0.0.0.1");
        String queryConditionStr = new Gson().toJson(queryCondition);
        Log.d(logTag, "血压获取信息:" + queryConditionStr);
        try {
            queryConditionStr = "content=" + URLEncoder.encode(queryConditionStr, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        RequestParams2 requestParams = new RequestParams2(ResponseType.BYTES);
        requestParams.setCharset("utf-8");
        requestParams.setBody(queryConditionStr);
        requestParams.setMethod("GET");
        // A GET to the same path that uploadHyperRecord posts to, under request id 1 as in
        // fetchLatestData.
        requestParams.setUrl(ApiUrls.WEB + "/selfmonitor/hyper/" + userId + ".do");
        httpHandler.setRequestId(1);
        (new HttpTask(httpHandler)).execute(requestParams, "", "", false);
    }


    /**
     * 按日期获取血压信息
     */
    public void fetchBloodPressureByTime(String beginDate, String endDate, String userId) {
        // Sends a beginTime/endTime range to the hyperList endpoint under request id 3.
        Map queryCondition = new HashMap<String, String>();
        queryCondition.put("beginTime", beginDate);
        queryCondition.put("endTime", endDate);
        String queryConditionStr = new Gson().toJson(queryCondition);
        Log.d(logTag, "获取时间段血压信息:" + queryConditionStr);
        try {
            queryConditionStr = "content=" + URLEncoder.encode(queryConditionStr, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        RequestParams2 requestParams = new RequestParams2(ResponseType.BYTES);
        requestParams.setCharset("utf-8");
        requestParams.setBody(queryConditionStr);
        requestParams.setMethod("GET");
        requestParams.setUrl(ApiUrls.WEB + "/selfmonitor/hyperList/" + userId + ".do");
        httpHandler.setRequestId(3);
        (new HttpTask(httpHandler)).execute(requestParams, "", "", false);
    }


    /**
     * 创建ACT图表
     */
    public GraphicalView createActChart(String[] dateTimes, String[] actValues) {
        XYMultipleSeriesDataset dataset = new XYMultipleSeriesDataset();
        XYSeries actSeries = new XYSeries("ACT");
        if (actValues.length > 0) {
            for (int i = 0; i < actValues.length; i++) {
                // Only an exact empty string is plotted as 0. Every other entry must parse as a
                // number for Double.valueOf.
                actSeries.add(i, Double.valueOf(("".equals(actValues[i]) ? "0" : actValues[i])));
            }
        }
        dataset.addSeries(actSeries);

        XYMultipleSeriesRenderer multipleSeriesRenderer = new XYMultipleSeriesRenderer();
        //设置背景色
        multipleSeriesRenderer.setMarginsColor(Color.WHITE);
        //设置拖动和缩放功能
        multipleSeriesRenderer.setPanEnabled(false, false);
        multipleSeriesRenderer.setZoomEnabled(true);
        multipleSeriesRenderer.setOrientation(XYMultipleSeriesRenderer.Orientation.HORIZONTAL);
        //改变标题文字的大小
        multipleSeriesRenderer.setAxisTitleTextSize(AppUtil.spToPx(context, 11));
        //改变图表标题文字的大小
        multipleSeriesRenderer.setChartTitleTextSize(AppUtil.spToPx(context, 11));
        //改变图例文字的大小
        multipleSeriesRenderer.setLegendTextSize(AppUtil.spToPx(context, 11));
        multipleSeriesRenderer.setLabelsTextSize(AppUtil.spToPx(context, 11));
        //设置点的大小
        multipleSeriesRenderer.setPointSize(AppUtil.dpToPx(context, 2));
        //设置y轴最小值/最大值
        multipleSeriesRenderer.setYAxisMin(0);
        // The Y range is fixed at 0 to 25, with labels every 5. There is no enlarged-axis switch
        // like the one in the glucose and blood pressure charts.
        multipleSeriesRenderer.setYAxisMax(25);
        multipleSeriesRenderer.setXAxisMax(dateTimes.length);
        //是否显示网格线
        multipleSeriesRenderer.setShowGrid(true);
        //设置网格线颜色
        multipleSeriesRenderer.setGridColor(Color.parseColor("#c8c8cb"));
        multipleSeriesRenderer.setYLabelsAlign(Paint.Align.RIGHT);
        multipleSeriesRenderer.addYTextLabel(0, "0");
        multipleSeriesRenderer.addYTextLabel(5, "5");
        multipleSeriesRenderer.addYTextLabel(10, "10");
        multipleSeriesRenderer.addYTextLabel(15, "15");
        multipleSeriesRenderer.addYTextLabel(20, "20");
        multipleSeriesRenderer.setYLabels(0);
        // With 10 or more points, the label keeps the text from index 8 onwards, the day part of
        // yyyy-MM-dd. With fewer points, the whole string is shown.
        if (dateTimes.length > 0) {
            for (int i = 0; i < dateTimes.length; i++) {
                if (dateTimes.length >= 10) {
                    multipleSeriesRenderer.addXTextLabel(i, dateTimes[i].substring(8));
                } else {
                    multipleSeriesRenderer.addXTextLabel(i, dateTimes[i]);
                }
            }
        }
        multipleSeriesRenderer.setXLabels(0);
        multipleSeriesRenderer.setMargins(new int[]{AppUtil.dpToPx(context, 2), AppUtil.dpToPx(context, 30), AppUtil.dpToPx(context, 15), AppUtil.dpToPx(context, 15)});

        XYSeriesRenderer actRenderer = new XYSeriesRenderer();
        actRenderer.setColor(Color.parseColor("#62ba4a"));
        actRenderer.setPointStyle(PointStyle.CIRCLE);
        actRenderer.setFillPoints(false);
        actRenderer.setDisplayChartValues(true);
        // Chart values sit 10sp from their points here, wider than in the glucose and blood
        // pressure charts.
        actRenderer.setChartValuesSpacing(AppUtil.spToPx(context, 10));
        actRenderer.setChartValuesTextSize(AppUtil.spToPx(context, 11));
        actRenderer.setChartValuesTextAlign(Paint.Align.LEFT);
        actRenderer.setLineWidth(AppUtil.dpToPx(context, 1));
        multipleSeriesRenderer.addSeriesRenderer(actRenderer);

        return ChartFactory.getLineChartView(context, dataset, multipleSeriesRenderer);
    }


    /**
     * 创建Pef图表
     */
    public GraphicalView createPefChart(String[] dateTimes, String[] pefValues) {
        // Built the same way as the ACT chart, except for the series name and a fixed Y range of 0
        // to 600 with labels every 150.
        XYMultipleSeriesDataset dataset = new XYMultipleSeriesDataset();
        XYSeries pefSeries = new XYSeries("PEF");
        if (pefValues.length > 0) {
            for (int i = 0; i < pefValues.length; i++) {
                // As in the ACT chart, only an exact empty string becomes 0, and every other entry
                // must be numeric.
                pefSeries.add(i, Double.valueOf(("".equals(pefValues[i]) ? "0" : pefValues[i])));
            }
        }
        dataset.addSeries(pefSeries);

        XYMultipleSeriesRenderer multipleSeriesRenderer = new XYMultipleSeriesRenderer();
        //设置背景色
        multipleSeriesRenderer.setMarginsColor(Color.WHITE);
        //设置拖动和缩放功能
        multipleSeriesRenderer.setPanEnabled(false, false);
        multipleSeriesRenderer.setZoomEnabled(true);
        multipleSeriesRenderer.setOrientation(XYMultipleSeriesRenderer.Orientation.HORIZONTAL);
        //改变标题文字的大小
        multipleSeriesRenderer.setAxisTitleTextSize(AppUtil.spToPx(context, 11));
        //改变图表标题文字的大小
        multipleSeriesRenderer.setChartTitleTextSize(AppUtil.spToPx(context, 11));
        //改变图例文字的大小
        multipleSeriesRenderer.setLegendTextSize(AppUtil.spToPx(context, 11));
        multipleSeriesRenderer.setLabelsTextSize(AppUtil.spToPx(context, 11));
        //设置点的大小
        multipleSeriesRenderer.setPointSize(AppUtil.dpToPx(context, 2));
        //设置y轴最小值/最大值
        multipleSeriesRenderer.setYAxisMin(0);
        multipleSeriesRenderer.setYAxisMax(600);
        multipleSeriesRenderer.setXAxisMax(dateTimes.length);
        //是否显示网格线
        multipleSeriesRenderer.setShowGrid(true);
        //设置网格线颜色
        multipleSeriesRenderer.setGridColor(Color.parseColor("#c8c8cb"));
        multipleSeriesRenderer.setYLabelsAlign(Paint.Align.RIGHT);
        multipleSeriesRenderer.addYTextLabel(0, "0");
        multipleSeriesRenderer.addYTextLabel(150, "150");
        multipleSeriesRenderer.addYTextLabel(300, "300");
        multipleSeriesRenderer.addYTextLabel(450, "450");
        multipleSeriesRenderer.addYTextLabel(600, "600");
        multipleSeriesRenderer.setYLabels(0);
        if (dateTimes.length > 0) {
            for (int i = 0; i < dateTimes.length; i++) {
                if (dateTimes.length >= 10) {
                    multipleSeriesRenderer.addXTextLabel(i, dateTimes[i].substring(8));
                } else {
                    multipleSeriesRenderer.addXTextLabel(i, dateTimes[i]);
                }
            }
        }
        multipleSeriesRenderer.setXLabels(0);
        multipleSeriesRenderer.setMargins(new int[]{AppUtil.dpToPx(context, 2), AppUtil.dpToPx(context, 30), AppUtil.dpToPx(context, 15), AppUtil.dpToPx(context, 15)});


        XYSeriesRenderer pefRenderer = new XYSeriesRenderer();
        pefRenderer.setColor(Color.parseColor("#62ba4a"));
        pefRenderer.setPointStyle(PointStyle.CIRCLE);
        pefRenderer.setFillPoints(false);
        pefRenderer.setDisplayChartValues(true);
        pefRenderer.setChartValuesSpacing(AppUtil.spToPx(context, 10));
        pefRenderer.setChartValuesTextSize(AppUtil.spToPx(context, 11));
        pefRenderer.setChartValuesTextAlign(Paint.Align.LEFT);
        pefRenderer.setLineWidth(AppUtil.dpToPx(context, 1));
        multipleSeriesRenderer.addSeriesRenderer(pefRenderer);

        return ChartFactory.getLineChartView(context, dataset, multipleSeriesRenderer);
    }

    /**
     * 保存局部数据
     */
    public boolean saveRecord(LocalHealthyMonitorRecord record) {
        // Inserts through the DbUtils that DbHelper supplies. It returns false only when save
        // throws DbException, whose stack trace is printed.
        DbUtils db = DbHelper.getDbUtils(context);
        boolean success = true;
        try {
            db.save(record);
        } catch (DbException e) {
            success = false;
            e.printStackTrace();
        }
        return success;
    }

    /**
     * 计算未上传的记录数
     */
    public long countUnuploadedRecords() {
        long count = 0;
        DbUtils db = DbHelper.getDbUtils(context);
        try {
            // UPLOAD_OK is compared as the string "0". A DbException also yields 0, so callers
            // cannot tell a failed count from having nothing pending.
            count = db.count(Selector.from(LocalHealthyMonitorRecord.class).where("UPLOAD_OK", "=", "0"));
        } catch (DbException e) {
            e.printStackTrace();
        }
        return count;
    }

    /**
     * 标记记录为已上传
     */
    public void markRecordUploaded(int id) {
        DbUtils db = DbHelper.getDbUtils(context);
        try {
            // An unknown id does nothing. update writes only the UPLOAD_OK column, so the row's
            // other columns stay as stored.
            LocalHealthyMonitorRecord record = db.findById(LocalHealthyMonitorRecord.class, id);
            if (record != null) {
                record.setUploadOk("1");
                db.update(record, "UPLOAD_OK");
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * 保存或更新记录
     */
    public void saveOrUpdateRecord(LocalHealthyMonitorRecord localHealthyMonitorRecord) {
        DbUtils db = DbHelper.getDbUtils(context);
        try {
            // Inserts or updates by the record's id. Failures are only printed, so callers get no
            // signal of them.
            db.saveOrUpdate(localHealthyMonitorRecord);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * 上传未上传的本地记录，从最早创建的一条开始
     */
    public void uploadPendingRecords() throws DbException {
        // The count and the list come from two separate queries, and the uploader receives both.
        long count = countUnuploadedRecords();
        DbUtils db = DbHelper.getDbUtils(context);
        if (count > 0) {
            // Loads every pending row of both types ordered by CREATE_DATE. Only element 0 is
            // uploaded here, and SequentialRecordUploader, built with this service, the count and
            // the full list, is the ResultCallback for that upload.
            List<LocalHealthyMonitorRecord> localHealthyMonitorRecords = db.findAll(Selector.from(LocalHealthyMonitorRecord.class).where("UPLOAD_OK", "=", "0").orderBy("CREATE_DATE", true));
            SequentialRecordUploader sequentialRecordUploader = new SequentialRecordUploader(this, count, localHealthyMonitorRecords);
            if (localHealthyMonitorRecords != null && localHealthyMonitorRecords.size() > 0) {
                LocalHealthyMonitorRecord record = localHealthyMonitorRecords.get(0);
                // Type "1" goes through uploadHyperRecord and "2" through uploadDiabetesRecord.
                // isNew is passed as true, so the server receives an empty monitorId while the
                // local id goes to the callback. Any other type sends nothing and fires no
                // callback, and a null type would throw NullPointerException in this switch.
                switch (record.getMonitorType()) {
                    case "1":
                        uploadHyperRecord(String.valueOf(record.getMonitorId()), true, record
                                .getMonitorDate(), record.getMonitorTime(), record.getBpd(), record.getBpu(), sequentialRecordUploader);
                        break;
                    case "2":
                        uploadDiabetesRecord(String.valueOf(record.getMonitorId()), true, record
                                .getMonitorDate(), record.getMonitorTime(), record.getMonitorData(), record.getRemark(), sequentialRecordUploader);
                        break;
                    default:
                        break;
                }
            }
        }
    }


    /**
     * 将未上传的血糖记录按监测日期分组，拼接为JSON数组
     */
    public String buildGluUploadJson() {
        DbUtils db = DbHelper.getDbUtils(context);
        try {
            if (db.tableIsExist(LocalHealthyMonitorRecord.class)) {
                // Selects pending glucose rows whose MONITOR_DATE is among at most 7 distinct
                // pending glucose dates from the subquery. Rows are ordered by MONITOR_DATE_TIME,
                // so readings keep their time order within a day and the map below first sees the
                // dates in that order.
                List<DbModel> dbModelList = db.findDbModelAll(new SqlInfo("SELECT " +
                        "MONITOR_ID,MONITOR_DATE " +
                        ",MONITOR_TIME,MONITOR_DATA " +
                        "FROM LOCAL_HEALTHY_Monitor_RECORD " +
                        "WHERE UPLOAD_OK='0' AND MONITOR_TYPE='2' " +
                        "AND MONITOR_DATE in ( " +
                        "select MONITOR_DATE FROM  " +
                        "LOCAL_HEALTHY_Monitor_RECORD WHERE UPLOAD_OK='0' " +
                        " AND MONITOR_TYPE='2' GROUP BY  MONITOR_DATE " +
                        "LIMIT 7 ) " +
                        "ORDER BY MONITOR_DATE_TIME ASC"));
                // With no matching rows, the result is an empty string rather than "[]".
                if (dbModelList == null || dbModelList.size() == 0) {
                    return "";
                }
                // Each map value is an open JSON array, "[{...},{...}", without its closing
                // bracket, which is appended when the outer array is built. MONITOR_DATA is
                // inserted unquoted, so it must already be numeric JSON text.
                Map<String, String> tMap = new LinkedHashMap<>();
                for (DbModel dbModel : dbModelList) {
                    String key = dbModel.getString("MONITOR_DATE");
                    if (tMap.get(key) == null) {
                        tMap.put(key, "[{\"dataSourceCode\":\"1\",\"dataSource\":\"手工录入\",\"gluData\":" + dbModel.getString("MONITOR_DATA") + "}");
                    } else {
                        tMap.put(key, tMap.get(key) + "," + "{\"dataSourceCode\":\"1\",\"dataSource\":\"手工录入\",\"gluData\":" + dbModel.getString("MONITOR_DATA") + "}");
                    }
                }

                String monitorTime;
                String result = "";
                int i = 0;
                result += "[";
                // Worked example: date A with readings 5.6 and 7.1 and date B with 6.0 produce
                // [{"monitorTime":"A","gluData":[{…5.6},{…7.1}]},{"monitorTime":"B","gluData":[{…6.0}]}].
                // The counter i decides whether a leading comma is needed.
                for (Map.Entry<String, String> p : tMap.entrySet()) {
                    monitorTime = p.getKey().toString();
                    String temp = p.getValue().toString();
                    if (i == 0) {
                        result += "{";
                        result += "\"" + "monitorTime" + "\"" + ":" + "\"" + monitorTime + "\"" + "," + "\"" + "gluData" + "\"" + ":" + temp + "]" + "}";
                    } else {
                        result += ",{";
                        result += "\"" + "monitorTime" + "\"" + ":" + "\"" + monitorTime + "\"" + "," + "\"" + "gluData" + "\"" + ":" + temp + "]" + "}";
                    }
                    i++;
                }
                result += "]";
                return result;
            } else {
                // A missing table returns "", as does an empty result or a DbException.
                return "";
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 将未上传的血压记录拼接为JSON数组
     */
    public String buildBloodPressureJson() {
        DbUtils db = DbHelper.getDbUtils(context);
        String result = "";
        try {
            if (db.tableIsExist(LocalHealthyMonitorRecord.class)) {
                // Takes pending type "1" rows from the first 7 distinct pending dates in ascending
                // order. The outer GROUP BY MONITOR_DATE leaves one row per date, so only one
                // reading per day is sent, with its other columns taken from one row of that
                // group. monitorTime joins the date and time with a space.
                List<DbModel> dbModelList = db.findDbModelAll(new SqlInfo("SELECT " +
                        "MONITOR_ID,BPD,BPU,'手工录入' as dataSource," +
                        "'1' as dataSourceCode," +
                        "MONITOR_DATE||' '||MONITOR_TIME as monitorTime ," +
                        "'' as bpdIndicator," +
                        "'' as bpuIndicator " +
                        "FROM LOCAL_HEALTHY_Monitor_RECORD " +
                        "WHERE UPLOAD_OK='0' AND MONITOR_TYPE='1' " +
                        "AND MONITOR_DATE in ( " +
                        "select MONITOR_DATE FROM  " +
                        "LOCAL_HEALTHY_Monitor_RECORD WHERE UPLOAD_OK='0' " +
                        " AND MONITOR_TYPE='1' GROUP BY  MONITOR_DATE ORDER BY MONITOR_DATE ASC " +
                        "LIMIT 7 )  " +
                        "GROUP BY  MONITOR_DATE ORDER BY  MONITOR_DATE_TIME ASC")) ;
                // Like the glucose builder, this returns "" rather than "[]" when nothing is
                // pending.
                if (dbModelList == null || dbModelList.size() == 0) {
                    return "";
                }
                int i = 0;
                result += "[";
                // Each object gets bpD, dataSource, bpU and monitorTime. BPD and BPU go in
                // unquoted, so they must be numeric text. For example, one row with BPD 80 and BPU
                // 120 gives [{"bpD":80,"dataSource":"…","bpU":120,"monitorTime":"<date> <time>"}].
                for (DbModel dbModel : dbModelList) {
                    if (i != 0) {
                        result += ",";
                    }
                    result += "{";
                    result += "\"bpD\":" + dbModel.getString("BPD") + ",";
                    result += "\"dataSource\":" + "\"" + dbModel.getString("dataSource") + "\"" + ",";
                    result += "\"bpU\":" + dbModel.getString("BPU") + ",";
                    result += "\"monitorTime\":\"" + dbModel.getString("monitorTime") + "\"" + "}";
                    i++;
                }
                result += "]";
            } else {
                return "";
            }
        } catch (DbException e) {
            e.printStackTrace();

        }
        return result;
    }

    /**
     * 寻找一条已保存但未上传的记录
     */
    public LocalHealthyMonitorRecord findUnuploadedRecord(String monitorType) {
        LocalHealthyMonitorRecord we = null;
        DbUtils db = DbHelper.getDbUtils(context);

        try {

            // Returns the first pending row of the given type, ordered by MONITOR_DATE_TIME. The
            // result is null when none exists or a DbException is caught.
            we = db.findFirst(Selector.from(LocalHealthyMonitorRecord.class)
                    .where("UPLOAD_OK", "=", "0")
                    .and("MONITOR_TYPE", "=", monitorType)
                    .orderBy("MONITOR_DATE_TIME", true));
        } catch (DbException e) {
            e.printStackTrace();
        }
        return we;
    }

    /**
     * 根据id获取记录
     */
    public LocalHealthyMonitorRecord findRecordById(int id) {
        LocalHealthyMonitorRecord localHealthyMonitorRecord = null;
        DbUtils db = DbHelper.getDbUtils(context);
        try {
            // The DbException is swallowed without a trace, so a failed lookup also returns null,
            // the same as an unknown id.
            localHealthyMonitorRecord = db.findById(LocalHealthyMonitorRecord.class, id);
        } catch (DbException e) {

        }
        return localHealthyMonitorRecord;
    }

    /**
     * 查找指定时间间隔内的所有未上传记录
     */
    public List<LocalHealthyMonitorRecord> findRecordsInRange(String startTime, String endTime, String monitorType) {
        List<LocalHealthyMonitorRecord> localHealthyMonitorRecords = null;
        DbUtils db = DbHelper.getDbUtils(context);
        try {
            // MONITOR_DATE is compared as text against inclusive bounds, so startTime and endTime
            // must use the same format as the stored dates for text order to match date order. The
            // method returns null, not an empty list, when the table is missing or the query
            // fails.
            if (db.tableIsExist(LocalHealthyMonitorRecord.class)) {
                localHealthyMonitorRecords = db.findAll(
                        Selector.from(LocalHealthyMonitorRecord.class)
                                .where("UPLOAD_OK", "=", "0")
                                .and("MONITOR_TYPE", "=", monitorType)
                                .and("MONITOR_DATE", ">=", startTime)
                                .and("MONITOR_DATE", "<=", endTime)
                                .orderBy("MONITOR_DATE_TIME", true));
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
        return localHealthyMonitorRecords;
    }
}
