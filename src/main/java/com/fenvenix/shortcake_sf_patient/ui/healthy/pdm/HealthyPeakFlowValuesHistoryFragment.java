/*
 * Shows the patient's peak-flow history as a list and, in a second layout, as a line chart drawn
 * by a bundled ECharts page in a WebView. onCreateView reuses one root view, looks up the views
 * and binds clicks. It then requests a default range from nine days ago to today through
 * PdmMonitorApi, whose replies go to HistoryHandler. The three-day and one-week buttons request
 * shorter ranges and fill dateList with the matching days. An "isReport" broadcast, received only
 * between onStart and onStop, switches between the two layouts.
 */
package com.fenvenix.shortcake_sf_patient.ui.healthy.pdm;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.fenvenix.shortcake_sf_patient.R;
import com.fenvenix.shortcake_sf_patient.adapter.PefHistoryAdapter;
import com.fenvenix.shortcake_sf_patient.service.PdmMonitorApi;
import com.fenvenix.shortcake_sf_patient.util.StringUtil;
import com.fenvenix.shortcake_sf_patient.util.WebChromeClientSelf;
import com.fenvenix.shortcake_sf_patient.viewbean.PefVo;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HealthyPeakFlowValuesHistoryFragment extends Fragment implements View.OnClickListener {

    private static final int PICKER_TYPE_DATE = 1;

    private TextView                startDateView;
    private TextView                endDateView;

    private ListView                historyListView;
    PefHistoryAdapter               pefAdapter;
    List<PefVo>                     pefRecords    = new ArrayList<PefVo>(); // 峰流速记录
    private View                    headerView;

    /**
     * Starting values for the two date pickers, keyed 1 for the start and 2 for the end, each as
     * {year, zero-based month, day}. loadInitialData fills both before any picker can be opened.
     */
    Map<Integer, int[]>             pickerDates   = new HashMap<Integer, int[]>();
    /**
     * Fixed at the moment the fragment is created; it supplies the end picker's first value and
     * the today string.
     */
    final Calendar                  calendar      = Calendar.getInstance();

    /**
     * Set in onAttach, which runs before onCreateView, so findViews can inflate the list header
     * and build the adapter with it.
     */
    Context                         context;

    private LinearLayout            reportLayout;
    private LinearLayout            peakflowLayout;

    WebView                         chartView;
    // 网络请求实例
    private PdmMonitorApi historyService;

    /**
     * Shared yyyy-MM-dd format for getDateDaysAgo, the end date text and the search check. It is
     * the only layout the search branch can parse back.
     */
    private SimpleDateFormat        dateFormat    = new SimpleDateFormat("yyyy-MM-dd");
    Map<String, PefVo>              recordsByDate = null;
    List                            dateList      = null;
    private PeakFlowReportReceiver  reportReceiver;

    private TextView                threeDayView;
    private TextView                weekView;

    private View                    rootView;

    private String                  today;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The root view is inflated once and kept, so coming back to this fragment reuses the same
        // views.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.healthy_pdm_history_peakflowvalues, container, false);
        }

        // A kept view may still belong to the previous container. Detaching it avoids the platform
        // error for adding a child that already has a parent.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }

        this.findViews();
        this.bindClickListeners();
        this.loadInitialData();

        return rootView;
    }

    /**
     * Turns the chart WebView on. Scripting and file access are enabled so the bundled page and
     * its scripts can run. The fragment itself is exposed to the page's scripts as SurveyUtil, and
     * a refresh is scheduled once.
     */
    @SuppressLint("JavascriptInterface")
    @SuppressWarnings("deprecation")
    final void initChart() {
        // 新外部js方式
        chartView.setVisibility(View.VISIBLE);
        chartView.getSettings().setJavaScriptEnabled(true);
        // 支持网页通过file://协议打开与访问本地文件资源
        chartView.getSettings().setAllowFileAccess(true);
        // 允许通过Cookie访问远程资源
        CookieManager.getInstance().setAcceptCookie(true);
        // 防止webview默认获取手机屏幕的焦点
        chartView.getSettings().setNeedInitialFocus(false);
        chartView.addJavascriptInterface(this, "SurveyUtil");
        chartView.setWebChromeClient(new WebChromeClientSelf(getActivity()));
        chartView.setBackgroundColor(getResources().getColor(android.R.color.transparent));
        // 缩放模式
        chartView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
        chartView.loadUrl("file:///android_asset/html/echarts/line_peakflow.html");
        // loadUrl returns before the page has loaded, so the refresh runs 700 ms later on this
        // thread's Looper instead of immediately.
        new Handler().postDelayed(new ChartRefreshRunnable(this), 700);
    }

    /**
     * Builds dateList as `days` consecutive yyyy-MM-dd dates ending at system_time, or at today
     * when system_time is blank.
     */
    public void fillDateList(String system_time, Integer days) {
        // An unparseable system_time leaves dateList empty, because the list is created before
        // parsing and the exception is swallowed.
        try {
            dateList = new ArrayList();
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
            Calendar cal = Calendar.getInstance();
            Date initializeDate = new Date();
            if (!StringUtil.isBlank(system_time)) {
                initializeDate = format.parse(system_time);
                cal.setTime(initializeDate);
            } else {
                cal.setTime(initializeDate);
            }
            for (int i = days; i > 0; i--) {

                // The first pass steps back days−1 days and each later pass steps forward one. For
                // 3 days ending on day 10 the list is day 8, day 9, day 10; zero or negative days
                // leave it empty.
                if (i == days) {
                    cal.add(Calendar.DATE, -(days - 1));
                } else {
                    cal.add(Calendar.DATE, 1);
                }

                Date date = cal.getTime();
                String str = format.format(date);
                dateList.add(str);
            }
        } catch (Exception e) {

        }
    }

    private void bindClickListeners() {

        startDateView.setOnClickListener(this);
        endDateView.setOnClickListener(this);

        threeDayView.setOnClickListener(this);
        weekView.setOnClickListener(this);
        // 查询
        rootView.findViewById(R.id.healthy_pdm_history_search).setOnClickListener(this);

    }

    private void findViews() {
        // 时间控件
        startDateView = (TextView) rootView.findViewById(R.id.hm_datepicker_tvleft);
        endDateView = (TextView) rootView.findViewById(R.id.hm_datepicker_tvRight);

        // 历史数据列表
        historyListView = (ListView) rootView.findViewById(R.id.healthy_pdm_history_data_listview);
        // The header is added only when none exists, since a reused list view keeps the header
        // from an earlier onCreateView.
        if (historyListView.getHeaderViewsCount() == 0) {
            headerView = View.inflate(context, R.layout.healthy_pdm_historydata_listview_headview, null);
            historyListView.addHeaderView(headerView);
        }

        pefAdapter = new PefHistoryAdapter(context, pefRecords, "PEF");
        historyListView.setAdapter(pefAdapter);

        reportLayout = (LinearLayout) rootView.findViewById(R.id.report_history_layout);
        peakflowLayout = (LinearLayout) rootView.findViewById(R.id.peakflow_history_layout);
        // 图表
        chartView = (WebView) rootView.findViewById(R.id.report_webview);

        threeDayView = (TextView) rootView.findViewById(R.id.tv_threeDay);
        weekView = (TextView) rootView.findViewById(R.id.tv_aWeek);
    }

    /**
     * Subtracts 86,400 seconds per day from the current time, dropping milliseconds, and formats
     * the result. For 9 this gives the date nine days back; for 2, the day before yesterday.
     */
    private String getDateDaysAgo(int dayes) {

        // 日期相关操作
        Date date = new Date();
        date.setTime(((date.getTime() / 1000) - (dayes * 24 * 60 * 60)) * 1000);
        String dateStr = dateFormat.format(date);
        return dateStr;
    }

    /**
     * Sets the default range from nine days ago to today, both in the picker values and in the two
     * text views. It then creates the API client and requests that range.
     */
    private void loadInitialData() {
        Calendar beginDate = Calendar.getInstance();
        // 日期减9天
        beginDate.add(Calendar.DATE, -9);
        int[] beginDateValues = { beginDate.get(Calendar.YEAR), beginDate.get(Calendar.MONTH), beginDate.get(Calendar.DAY_OF_MONTH) };
        int[] endDateValues = { calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH) };
        pickerDates.put(1, beginDateValues);
        pickerDates.put(2, endDateValues);
        // 初始化时间控件
        String beginText = getDateDaysAgo(9);

        endDateView.setText(dateFormat.format(new Date()));
        startDateView.setText(beginText);
        // today comes from the same calendar as the end picker values. The three-day, one-week and
        // broadcast requests all end on it.
        today = DateFormat.format("yyyy-MM-dd", calendar).toString();

        HistoryHandler historyHandler = new HistoryHandler(this, context);
        historyService = new PdmMonitorApi(context, historyHandler);
        // 请求历史记录
        historyService.fetchPefHistoryPage(startDateView.getText().toString(), endDateView.getText().toString(), 0, 10);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.context = activity;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

        case R.id.hm_datepicker_tvleft:
            showDatePicker(startDateView, 1, PICKER_TYPE_DATE);
            break;
        case R.id.hm_datepicker_tvRight:
            showDatePicker(endDateView, 2, PICKER_TYPE_DATE);
            break;

        // Two days back through today makes three days, matching the three days that fillDateList
        // puts in dateList.
        case R.id.tv_threeDay:
            threeDayView.setBackgroundResource(R.drawable.peakflow_chk_bg);
            weekView.setBackgroundResource(R.drawable.peakflow_unchk_bg);
            String time = getDateDaysAgo(2);
            historyService.fetchPefHistoryByDate(time, today);
            fillDateList(today, 3);
            break;

        // Six days back through today makes seven days, matching fillDateList(today, 7).
        case R.id.tv_aWeek:
            threeDayView.setBackgroundResource(R.drawable.peakflow_unchk_bg);
            weekView.setBackgroundResource(R.drawable.peakflow_chk_bg);
            String time2 = getDateDaysAgo(6);
            historyService.fetchPefHistoryByDate(time2, today);
            fillDateList(today, 7);
            break;

        case R.id.healthy_pdm_history_search:
            try {
                Date startDate = dateFormat.parse(startDateView.getText().toString());
                Date endDate = dateFormat.parse(endDateView.getText().toString());
                // Equal start and end dates pass. A start after the end shows a toast and sends
                // nothing.
                if (endDate.getTime() >= startDate.getTime()) {
                    historyService.fetchPefHistoryPage(startDateView.getText().toString(), endDateView.getText().toString(), 0, 10);
                } else {
                    Toast.makeText(context, getResources().getString(R.string.start_date_can_greate_end_date), Toast.LENGTH_SHORT).show();
                }
            } catch (ParseException e) {
                // Text that does not match yyyy-MM-dd is only logged, and no request is sent.
                e.printStackTrace();
            }

            break;

        }
    }

    /**
     * Opens a date picker seeded from pickerDates at dateIndex, with today as the latest
     * selectable day. Any other dateType opens nothing, and the method always returns null.
     */
    protected Dialog showDatePicker(TextView dateView, int dateIndex, int dateType) {
        switch (dateType) {
        case PICKER_TYPE_DATE:
            DatePickerDialog datePicker = new DatePickerDialog(getActivity(), new IndexedDateListener(this, dateIndex, dateView), pickerDates.get(dateIndex)[0],
                    pickerDates.get(dateIndex)[1], pickerDates.get(dateIndex)[2]);
            datePicker.getDatePicker().setMaxDate(System.currentTimeMillis());
            datePicker.show();
            break;
        }
        return null;
    }

    @Override
    public void onStart() {
        // A new receiver is registered on every start and unregistered on the matching stop, so
        // broadcasts reach this fragment only while it is started.
        this.reportReceiver = new HealthyPeakFlowValuesHistoryFragment.PeakFlowReportReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("isReport");
        getActivity().registerReceiver(reportReceiver, filter);

        super.onStart();
    }

    @Override
    public void onStop() {
        getActivity().unregisterReceiver(reportReceiver);
        super.onStop();
    }

    /**
     * Switches layouts on an "isReport" broadcast. true, also the default when the extra is
     * missing, shows the peak-flow layout. false shows the report layout and loads the last three
     * days like the three-day button, without changing the button backgrounds.
     */
    class PeakFlowReportReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            Boolean isReport = intent.getBooleanExtra("isReport", true);
            if (isReport) {
                peakflowLayout.setVisibility(View.VISIBLE);
                reportLayout.setVisibility(View.GONE);
            } else {
                peakflowLayout.setVisibility(View.GONE);
                reportLayout.setVisibility(View.VISIBLE);
                String time2 = getDateDaysAgo(2);
                historyService.fetchPefHistoryByDate(time2, today);
                fillDateList(today, 3);
            }
        }

    }
}
