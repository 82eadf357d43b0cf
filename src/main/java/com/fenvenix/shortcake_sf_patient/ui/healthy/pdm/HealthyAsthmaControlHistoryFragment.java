/*
 * Shows asthma control test history either as a list or as a line chart over recent days. Each
 * onCreateView runs initViews, bindListeners and loadHistory. loadHistory sets a default range
 * from nine days back to today, seeds the date pickers from dateRanges, and requests list data
 * through a PdmMonitorApi bound to an AsthmaHistoryHandler. The three-day and week buttons and
 * switchView request chart data and call buildChartDates to fill chartDates with the matching day
 * labels. A broadcast with action isReport, received only between onStart and onStop, switches
 * between the list and chart layouts. loadChart loads a local echarts page and exposes this
 * fragment to its scripts as SurveyUtil.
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

/***
 * 
 * Asthma Control Experiment Test History
 * 
 */
public class HealthyAsthmaControlHistoryFragment extends Fragment implements
		View.OnClickListener {

	/**
	 * The only kind createDatePicker acts on; any other value shows nothing.
	 */
	private static final int DATE_PICKER_TYPE = 1;
	private View rootView;
	Context context;
	private TextView startDateView;
	private TextView endDateView;
	private PdmMonitorApi pdmApi;
	private ListView listView;
	PefHistoryAdapter adapter;
	private LinearLayout reportLayout;
	private LinearLayout peakflowLayout;
	WebView webView;
	private String today;
	private TextView threeDayView;
	private TextView weekView;
	private ReportReceiver reportReceiver;
	List<PefVo> pefList = new ArrayList<PefVo>();
	/**
	 * Initial year, zero-based month and day for each picker: key 1 for the start field, key 2 for
	 * the end field.
	 */
	Map<Integer, int[]> dateRanges = new HashMap<Integer, int[]>();
	/**
	 * Captured when the fragment is created and used as the end picker's default date.
	 */
	final Calendar calendar = Calendar.getInstance();
	@SuppressLint("SimpleDateFormat")
	private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
	/**
	 * Note that rootView is reused, so onCreateView reruns initViews, which adds the header view
	 * to the list only once.
	 */
	Map<String, PefVo> recordsByDate = null;
	/**
	 * Day labels in yyyy-MM-dd, oldest first, rebuilt by buildChartDates each time a chart range
	 * is requested.
	 */
	List chartDates = null;
	boolean pendingArgs = true;
	private View headView;

	public static HealthyAsthmaControlHistoryFragment newInstance(boolean isReport) {
		HealthyAsthmaControlHistoryFragment fragment = new HealthyAsthmaControlHistoryFragment();
		Bundle mbundle = new Bundle();
		mbundle.putBoolean("isReport", isReport);
		fragment.setArguments(mbundle);
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		if (rootView == null)
			rootView = inflater.inflate(R.layout.healthy_pdm_history_peakflowvalues, container, false);

		ViewGroup parent = (ViewGroup) rootView.getParent();
		if (parent != null) {
			parent.removeView(rootView);
		}

		this.initViews();
		this.bindListeners();
		this.loadHistory();
		return rootView;
	}

	/***
	 * 加载echarts
	 */
	@SuppressLint("JavascriptInterface")
	final void loadChart() {
		webView.setVisibility(View.VISIBLE);
		webView.getSettings().setJavaScriptEnabled(true);
		// 设置可以访问本地文件
		webView.getSettings().setAllowFileAccess(true);
		CookieManager.getInstance().setAcceptCookie(true);
		webView.getSettings().setNeedInitialFocus(false);

		/***
		 * 添加JS互相调用
		 */
		webView.addJavascriptInterface(this, "SurveyUtil");
		webView.setWebChromeClient(new WebChromeClientSelf(getActivity()));
		webView.setBackgroundColor(getResources().getColor(
				android.R.color.transparent));
		webView.getSettings().setLayoutAlgorithm(
				WebSettings.LayoutAlgorithm.NORMAL);
		// Loading starts asynchronously. The chart refresher is posted 700 ms later on a Handler
		// bound to the calling thread's looper, rather than run right after loadUrl.
		webView.loadUrl("file:///android_asset/html/echarts/line_asthma.html");

		/***
		 * build report history chart
		 */
		new Handler().postDelayed(new AsthmaChartRefresher(this), 700);
	}

	/***
	 * build chart dates: peroid days (yyyy-MM-dd) ending at endDate, or at today if endDate is blank
	 */
	public void buildChartDates(String endDate, Integer peroid) {
		// Any failure, such as an unparseable endDate or a null peroid, is swallowed and leaves
		// chartDates as the empty list created on the next line.
		try {
			chartDates = new ArrayList();
			SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
			Calendar calendar = Calendar.getInstance();
			Date today = new Date();
			if (!StringUtil.isBlank(endDate)) {
				calendar.setTime(dateFormat.parse(endDate));
			} else {
				calendar.setTime(today);
			}
			int i = peroid;
			while (i > 0) {
				// The first pass steps back peroid-1 days and each later pass steps forward one
				// day. So peroid 3 ending on day D yields D-2, D-1, D, and peroid 0 or less yields
				// an empty list.
				if (i == peroid.intValue()) {
					calendar.add(Calendar.DATE, -(peroid.intValue() - 1));
				} else {
					calendar.add(Calendar.DATE, 1);
				}
				Date item = calendar.getTime();
				chartDates.add(dateFormat.format(item));
				i--;
			}
		} catch (Exception ex) {
		}
	}

	private void bindListeners() {
		startDateView.setOnClickListener(this);
		endDateView.setOnClickListener(this);
		rootView.findViewById(R.id.healthy_pdm_history_search).setOnClickListener(this);
	}

	private void initViews() {
		startDateView = (TextView) rootView.findViewById(R.id.hm_datepicker_tvleft);
		endDateView = (TextView) rootView.findViewById(R.id.hm_datepicker_tvRight);
		// headView is reassigned on every call even when the list keeps its first header, so this
		// field may not be the header actually shown.
		this.headView=View.inflate(context, R.layout.healthy_pdm_historydata_listview_headview, null);
		((TextView)headView.findViewById(R.id.morning_data)).setText(getResources().getString(R.string.asthma_assessment_values));
		headView.findViewById(R.id.night_data).setVisibility(View.GONE);
		listView = (ListView) rootView.findViewById(R.id.healthy_pdm_history_data_listview);
		if (listView.getHeaderViewsCount() == 0)
			listView.addHeaderView(headView);
		// A new adapter is set on each view creation but wraps the same pefList, so data already
		// loaded stays in the list.
		adapter = new PefHistoryAdapter(context, pefList,"ACT");
		listView.setAdapter(adapter);
		reportLayout = (LinearLayout) rootView.findViewById(R.id.report_history_layout);
		peakflowLayout = (LinearLayout) rootView.findViewById(R.id.peakflow_history_layout);
		today = DateFormat.format("yyyy-MM-dd", Calendar.getInstance())
				.toString();
		webView = (WebView) rootView.findViewById(R.id.report_webview);
		threeDayView = (TextView) rootView.findViewById(R.id.tv_threeDay);
		weekView = (TextView) rootView.findViewById(R.id.tv_aWeek);
		threeDayView.setOnClickListener(this);
		weekView.setOnClickListener(this);

	}

	private String daysAgoString(int peroid) {
		/***
		 * peroid天前的日期 yyyy-MM-dd
		 */
		Date date = new Date();
		// Takes whole seconds of now, subtracts peroid days of 86400 seconds each, and converts
		// back to milliseconds. peroid 2 gives the date two days ago, and that date through today
		// spans three calendar days.
		date.setTime((date.getTime() / 1000 - peroid * 24 * 60 * 60) * 1000);
		String termDate = dateFormat.format(date);
		return termDate;
	}

	/***
	 * get Asthmia data history
	 */
	private void loadHistory() {
		String startDate;
		startDate = daysAgoString(9);
		Calendar dateFrom = Calendar.getInstance();
		// Same nine-day offset as daysAgoString(9). Calendar.MONTH is zero-based, which is what
		// DatePickerDialog expects.
		dateFrom.add(Calendar.DAY_OF_MONTH, -9);
		int[] from = new int[] { dateFrom.get(Calendar.YEAR),
				dateFrom.get(Calendar.MONTH), dateFrom.get(Calendar.DAY_OF_MONTH),
				};
		int[] to = new int[] { calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
				calendar.get(Calendar.DAY_OF_MONTH) };

		/***
		 *  DatePicker 日期初始化
		 *  key 1为From,key 2为To
		 * */
		dateRanges.put(1, from);
		dateRanges.put(2, to);
		// The request reads the dates back from the two fields, so the list matches what the
		// fields show.
		this.endDateView.setText(dateFormat.format(new Date()));
		this.startDateView.setText(startDate);
		AsthmaHistoryHandler handler = new AsthmaHistoryHandler(HealthyAsthmaControlHistoryFragment.this,context);
		pdmApi = new PdmMonitorApi(context, handler);
		pdmApi.fetchActHistory("list",startDateView.getText().toString(),
				endDateView.getText().toString(), 0, 10);
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		context = activity;
	}

	@Override
	public void onClick(View v) {
		// pdmApi is created in loadHistory during onCreateView, before any of these clicks can
		// arrive.
		switch (v.getId()) {
		case R.id.hm_datepicker_tvleft:
			createDatePicker(startDateView, 1, 1);
			break;
		case R.id.hm_datepicker_tvRight:
			createDatePicker(endDateView, 2, 1);
			break;
		case R.id.tv_threeDay:
			/***
			 * 近三天
			 */
			threeDayView.setBackgroundResource(R.drawable.peakflow_chk_bg);
			weekView.setBackgroundResource(R.drawable.peakflow_unchk_bg);
			
			// Two days back through today covers three days, matching the three labels built
			// below.
			String  startDate = daysAgoString(2);
			
			pdmApi.fetchActHistory("chart",startDate,today,0,10);

			buildChartDates(today, 3);

			break;
		case R.id.tv_aWeek:
			/***
			 * 近七天
			 */
			threeDayView.setBackgroundResource(R.drawable.peakflow_unchk_bg);
			weekView.setBackgroundResource(R.drawable.peakflow_chk_bg);
			// Six days back through today gives the seven labels built below.
			startDate = daysAgoString(6);
			pdmApi.fetchActHistory("chart",startDate,today,0,10);

			buildChartDates(today, 7);

			break;
		case R.id.healthy_pdm_history_search:
			try {
				Date sDate = dateFormat
						.parse(startDateView.getText().toString());
				// An end date earlier than the start shows a toast and sends nothing, while equal
				// dates are allowed. Text that does not parse only logs the exception.
				if (dateFormat.parse(endDateView.getText().toString())
						.getTime() < sDate.getTime()) {
					Toast.makeText(
							context,
							getResources().getString(
									R.string.start_date_can_greate_end_date),
							Toast.LENGTH_SHORT).show();
					return;
				} else {
					pdmApi.fetchActHistory("list",startDateView.getText().toString(),
							endDateView.getText().toString(), 0, 10);

				}

			} catch (ParseException e) {
				e.printStackTrace();
			}
			break;

		default:
			break;
		}

	}

	protected Dialog createDatePicker(final TextView field, final int index,
			int kind) {
		switch (kind) {
		case DATE_PICKER_TYPE:
			// index picks the stored start or end values from dateRanges, so it must be 1 or 2.
			DatePickerDialog dialog = new DatePickerDialog(
					getActivity(),
					new AsthmaDateSetListener(this,index,field),
					dateRanges.get(index)[0],
					dateRanges.get(index)[1],
					dateRanges.get(index)[2]);
			dialog.getDatePicker().setMaxDate(System.currentTimeMillis());// 设置最大日期为当前日期
			dialog.show();
			break;
		default:
			break;
		}
		// Always returns null; the dialog is shown here rather than handed back.
		return null;
	}

	/***
	 * 动态注册广播接收器
	 */
	@Override
	public void onStart() {
		// A new receiver is registered on every start and unregistered in onStop, so switches
		// arrive only while the fragment is started.
		reportReceiver = new ReportReceiver();
		IntentFilter mFilter = new IntentFilter();
		mFilter.addAction("isReport");
		getActivity().registerReceiver(reportReceiver, mFilter);
		super.onStart();
	}

	@Override
	public void onStop() {
		getActivity().unregisterReceiver(reportReceiver);
		super.onStop();
	}

	/***
	 * 视图切换：表格，图表互相切换
	 * 
	 * @param isReport
	 */
	final void switchView(boolean isReport) {
		// true shows the list layout and refreshes its adapter. false shows the chart layout and
		// requests the last three days of chart data.
		if (isReport) {
			peakflowLayout.setVisibility(View.VISIBLE);
			reportLayout.setVisibility(View.GONE);
			adapter.notifyDataSetChanged();
		} else {
			peakflowLayout.setVisibility(View.GONE);
			reportLayout.setVisibility(View.VISIBLE);
			String startDate = daysAgoString(2);
			pdmApi.fetchActHistory("chart",startDate,today,0,10);

			buildChartDates(today, 3);
		}

	}

	/***
	 * 广播接收器
	 * 
	 */
	class ReportReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			// A missing extra counts as true, which shows the list.
			boolean isReport = intent.getBooleanExtra("isReport", true);
			switchView(isReport);
		}

	}

}
