/*
 * Shows a glucose chart in a WebView along with the latest reading. The data comes from the server
 * when DemoHXSDKHelper reports a login and from local records otherwise. onCreateView builds the
 * WebView and text views, then either starts a background fetch or reads local records; offline,
 * it reads them again once the chart page finishes loading. Chart JSON always passes through
 * showChartData, which re-serialises it and calls the page's refreshView function.
 * showLatestReading and setLoading are the other listener callbacks. EventBus refresh events
 * reload the data while the fragment is visible, and the registration lasts from onCreateView to
 * onDestroyView.
 */
package com.fenvenix.shortcake_sf_patient.ui.healthy;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.fenvenix.shortcake_sf_patient.R;
import com.fenvenix.shortcake_sf_patient.SysApplication;
import com.fenvenix.shortcake_sf_patient.common.ItemHolders;
import com.fenvenix.shortcake_sf_patient.hx.DemoHXSDKHelper;
import com.fenvenix.shortcake_sf_patient.model.LocalHealthyMonitorRecord;
import com.fenvenix.shortcake_sf_patient.service.HealthyMonitorService;
import com.fenvenix.shortcake_sf_patient.util.WebChromeClientSelf;
import com.fenvenix.shortcake_sf_patient.util.httpClient.HttpHandler;
import com.fenvenix.shortcake_sf_patient.widget.CustomProgressDialog;

import java.text.DecimalFormat;
import de.greenrobot.event.EventBus;

/**
 * @Description: 健康管家血糖页面
 */
public class HealthyGlucoseFragment extends Fragment implements View.OnClickListener, HealthyContract.MonitorListener {
	private static final String TAG = "HealthyGlucoseFragment";
	/** 父容器 */
	private RelativeLayout rootView;
	/** 血糖值 */
	private TextView glucoseValueText;
	/** webView组件 */
	private WebView webView;

	/** 历史数据按钮 */
	private TextView historyButton;
	/** 添加新纪录按钮 */
	private TextView addButton;
	private HttpHandler httpHandler;
	private TextView timeText;
	private String userId;
	CustomProgressDialog progressDialog;
	Context context;

	private HealthyMonitorService monitorService = null;

	private DecimalFormat decimalFormat = new DecimalFormat("#0.0");

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflate the layout for this fragment
		rootView = (RelativeLayout) inflater.inflate(R.layout.activity_healthy_selfmonitor_glucose_view_new, container, false);
		// Views must exist before either data path runs: initRemoteState hides addButton, and both
		// load paths write to webView and the text fields.
		initWebView();
		initViews();
		if (DemoHXSDKHelper.getInstance().isLoggedIn()) {
			initRemoteState();
			loadRemoteData();
		} else {
			// The first call fills the text fields at once, but its chart call can reach the page
			// before refreshView is defined. The onPageFinished handler repeats the load once the
			// asset page is ready.
			loadLocalData();
			webView.setWebViewClient(new WebViewClient() {
				@Override
				public void onPageFinished(WebView view, String url) {
					loadLocalData();
				}
			});
		}
		// Paired with the unregister in onDestroyView, so events are delivered only while the view
		// exists.
		EventBus.getDefault().register(this);
		return rootView;
	}

	private void initViews() {
		historyButton = (TextView)rootView.findViewById(R.id.glucoseHistory);
		historyButton.setOnClickListener(this);
		addButton = (TextView)rootView.findViewById(R.id.glucose_add);
		addButton.setOnClickListener(this);
		// Uses the context stored in onAttach, which runs before onCreateView. The dialog is shown
		// here and only closed by setLoading(false).
		progressDialog = CustomProgressDialog.show(context);
		glucoseValueText = (TextView) rootView.findViewById(R.id.value_of_glu);
		timeText = (TextView) rootView.findViewById(R.id.h_s_tv2);
	}

	private void loadRemoteData() {
		// Passes this fragment to the runnable, which runs on a new thread, so results arrive
		// through the MonitorListener callbacks.
		new Thread(new HealthyMonitorRunnable(this)).start();
	}

	private void loadLocalData() {
		HealthyMonitorService service = new HealthyMonitorService(getActivity());
		showChartData(service.buildGluUploadJson());
		LocalHealthyMonitorRecord record = service.findUnuploadedRecord("2");
		if (record != null) {
			// Drops the last three characters of the stored date-time before display; a
			// 19-character value keeps its first 16.
			showLatestReading(record.getMonitorDateTime().substring(0, record.getMonitorDateTime().length() - 3), record.getMonitorData());
		}
	}

	public static HealthyGlucoseFragment newInstance(String userID) {
		HealthyGlucoseFragment fragment = new HealthyGlucoseFragment();
		Bundle bundle = new Bundle();
		// initRemoteState reads this argument and falls back to the logged-in username when it is
		// absent.
		bundle.putString("userId", userID);
		fragment.setArguments(bundle);
		return fragment;
	}

	private void refreshRemoteData() {
		setLoading(true);
		// httpHandler is built only by initRemoteState. A refresh that arrives before that ran,
		// such as after logging in with the view already built, creates it here so the service
		// gets a handler.
		if (httpHandler == null) {
			initRemoteState();
		}
		monitorService = new HealthyMonitorService(context, httpHandler);
		monitorService.fetchGluListToView("", userId, this);
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		this.context = activity;
	}

	@Override
	public void onDestroyView(){
		EventBus.getDefault().unregister(this);
		super.onDestroyView();
	}

	// 收到EventBus事件后刷新血糖数据
	public void onEventMainThread(ItemHolders.RefreshEvent holder) {
		// Hidden instances ignore the event, so only the page the user sees reloads.
		if (getUserVisibleHint()) {
			if (DemoHXSDKHelper.getInstance().isLoggedIn()) {
				refreshRemoteData();
			} else {
				loadLocalData();
			}
		}
	}

	/**
	 * 初始化用户和网络请求处理
	 */
	@SuppressLint("JavascriptInterface")
	private void initRemoteState(){
		userId = getArguments().getString("userId", SysApplication.getInstance().getUsername());
		// Viewing another user's data hides the add button, but history can still open for userId.
		if(!SysApplication.getInstance().getUsername().equals(userId)){
			addButton.setVisibility(View.GONE);
		}
		httpHandler = new GlucoseUploadHandler(this, context);
	}
	
	/**
	 * 渲染webview
	 */
	@SuppressLint({ "JavascriptInterface", "SetJavaScriptEnabled" })
	private void initWebView() {
		// WebView组件
		webView = (WebView) rootView.findViewById(R.id.webview);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setAllowFileAccess(true);
		// 允许访问文件
		CookieManager.getInstance().setAcceptCookie(true);
		// 允许cookie
		webView.getSettings().setNeedInitialFocus(false);
		// Registers this fragment as the SurveyUtil object for page scripts.
		webView.addJavascriptInterface(this, "SurveyUtil");
		webView.setWebChromeClient(new WebChromeClientSelf(getActivity()));
		webView.setBackgroundColor(getResources().getColor(android.R.color.transparent));
		webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
		// Chart page bundled in assets; it must define refreshView for showChartData to reach it.
		webView.loadUrl("file:///android_asset/html/echarts/line_glucose.html");
	}

	/**
	 * 清空文本
	 * @param v edittext文本
	 */
	public void clearText(View v) {
		((EditText) v).setText("");
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	public void setFormattedValue(EditText editText, Float value) {
		// "#0.0" always gives exactly one decimal: 7 becomes "7.0" and 12.34 becomes "12.3".
		editText.setText(decimalFormat.format(value));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.glucose_add:
			startActivity(new Intent(context, HealthyAddGlucoseDataActivity.class));
			getActivity().overridePendingTransition(R.anim.push_bottom_in, R.anim.push_bottom_out);
			break;
		case R.id.glucoseHistory:
			Intent intent = new Intent(context, HealthyGlucoseHistroyDataActivity.class);
			// userId is set only in initRemoteState, so on the offline path this extra is null.
			intent.putExtra("userId", userId);
			startActivity(intent);
			getActivity().overridePendingTransition(R.anim.push_bottom_in, R.anim.push_bottom_out);
			break;
		default:
			break;
		}
	}

	@Override
	public void showChartData(String msg) {
		String literal;
		try {
			literal = toScriptLiteral(msg);
		} catch (JsonParseException e) {
			e.printStackTrace();
			return;
		}
		webView.loadUrl("javascript:refreshView(" + literal + ");");
	}

	/**
	 * 将JSON数据重新序列化为脚本中的字面量
	 */
	private static String toScriptLiteral(String json) {
		JsonElement element = json == null ? JsonNull.INSTANCE : new JsonParser().parse(json);
		return new Gson().toJson(element).replace("%", "\\u0025");
	}

	@Override
	public void showLatestReading(String dateTime, String glucoseValue) {
		timeText.setText(dateTime);
		glucoseValueText.setText(glucoseValue);
	}

	@Override
	public void setLoading(boolean active) {
		// Only false has an effect: it dismisses the dialog shown in initViews if it is still up,
		// while true changes nothing.
		if (!active) {
			if (progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
		}
	}
}
