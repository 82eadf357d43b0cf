/*
 * Shows blood pressure as a chart, drawn by a bundled HTML page in a WebView, plus a summary of
 * one reading, with buttons to add a reading or open the history screen. When DemoHXSDKHelper
 * reports a login, the monitored userId comes from the arguments and
 * HealthyMonitorService.fetchHyperListToView gets this fragment as its HealthyView. Otherwise
 * local records are turned into JSON and pushed into the page once it loads. Chart data enters the
 * page only as a literal passed to refreshView. A PressureRefreshEvent from EventBus reloads the
 * data while the fragment is visible.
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
import com.fenvenix.shortcake_sf_patient.util.StringUtil;
import com.fenvenix.shortcake_sf_patient.util.WebChromeClientSelf;
import com.fenvenix.shortcake_sf_patient.widget.CustomProgressDialog;

import de.greenrobot.event.EventBus;

/**
 * 诊疗界面 - 血压记录
 */
public class NewHealthyPressureFragment extends Fragment implements View.OnClickListener, HealthyContract.HealthyView {

	private static final String TAG = "NewHealthyPressureFragment";
	private RelativeLayout rootView;
	private WebView webView;
	private TextView pressureHistoryView;
	private TextView pressureAddView;
	TextView bpuValueView,bpdValueView;
	TextView pressureTimeView;
	CustomProgressDialog progressDialog;
	/**
	 * Set only in setupRemoteView; in the local path it stays null, and the history screen then
	 * gets a null userId extra.
	 */
	private String userId;// 受监测者
	/**
	 * Set in onAttach, which runs before onCreateView, so the setup methods can use it for the
	 * progress dialog.
	 */
	private Context context;
	private HealthyMonitorService service = null;

	/**
	 * Keeping userId in the arguments bundle lets it survive the fragment being recreated.
	 */
	public static NewHealthyPressureFragment newInstance(String userId){
		NewHealthyPressureFragment fragment = new NewHealthyPressureFragment();
		Bundle args = new Bundle();
		args.putString("userId",userId);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		rootView = (RelativeLayout) inflater.inflate(R.layout.activity_healthy_selfmonitor_pressure_view, container, false);
		// Must run before the setup methods, because setupLocalView attaches a client to the
		// webView created here.
		initWebView();//初始化WebView
		if(DemoHXSDKHelper.getInstance().isLoggedIn()){
			setupRemoteView();
		}else{
			setupLocalView();
		}
		return rootView;
	}

	/**
	 * 抓取数据
	 */
	private void fetchRecords(){
		showProgress();
		service = new HealthyMonitorService(context);
		// The service gets this fragment as the HealthyView that its results and progress calls
		// report back to.
		service.fetchHyperListToView("", userId, this);
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		context = activity;
	}

	@Override
	public void onDestroyView() {
		// Both setup paths register in onCreateView, so unregistering here keeps the subscription
		// tied to the view's lifetime.
		EventBus.getDefault().unregister(this);
		super.onDestroyView();
	}

	public void onEventMainThread(ItemHolders.PressureRefreshEvent event){
		// Events are ignored while the fragment is not marked visible to the user, e.g. an
		// off-screen page in a pager.
		if(getUserVisibleHint()){
			if(DemoHXSDKHelper.getInstance().isLoggedIn()){
				fetchRecords();
			}else{
				HealthyMonitorService srv = new HealthyMonitorService(getActivity());
				showRecords(srv.buildBloodPressureJson());
				// The summary only changes when an unuploaded type-1 record exists; otherwise the
				// values already shown stay.
				LocalHealthyMonitorRecord record = srv.findUnuploadedRecord("1");
				if(record != null){
					showSummary(record.getMonitorDate(),
							record.getBpu(),
							record.getBpd());
				}
			}
		}
	}

	/**
	 * 配置本地视图
	 *
	 */
	private void setupLocalView(){
		EventBus.getDefault().register(this);
		pressureHistoryView = (TextView) rootView.findViewById(R.id.pressureHistory);
		pressureHistoryView.setOnClickListener(this);

		pressureAddView = (TextView) rootView.findViewById(R.id.pressure_add);
		pressureAddView.setOnClickListener(this);

		progressDialog = CustomProgressDialog.show(context);

		bpuValueView = (TextView) rootView.findViewById(R.id.bpu_value_tv);
		bpdValueView = (TextView) rootView.findViewById(R.id.bpd_value_tv);
		pressureTimeView = (TextView) rootView.findViewById(R.id.pressure_time_tv);

		final HealthyMonitorService srv = new HealthyMonitorService(getActivity());
		webView.setWebViewClient(new WebViewClient(){
			// The page must finish loading before refreshView can be called, so records are pushed
			// on the first finish, and this flag keeps later finishes such as reloads from pushing
			// again.
			private boolean shown = false;
			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				if(!shown){
					shown = true;
					showRecords(srv.buildBloodPressureJson());
				}
			}
		});

		LocalHealthyMonitorRecord record = srv.findUnuploadedRecord("1");
		if(record != null){
			showSummary(record.getMonitorDate(),
					record.getBpu(),
					record.getBpd());
		}
	}

	/**
	 * 配置远端视图
	 *
	 */
	@SuppressLint("ClickableViewAccessibility")
	private void setupRemoteView(){
		// Bundle.getString returns the default both when the key is missing and when a null was
		// stored, so newInstance(null) also yields the logged-in username.
		userId = getArguments().getString("userId",SysApplication.getInstance().getUsername());//受监测者 (默认为登录者自己)
		EventBus.getDefault().register(this);
		pressureHistoryView = (TextView) rootView.findViewById(R.id.pressureHistory);
		pressureHistoryView.setOnClickListener(this);

		pressureAddView = (TextView) rootView.findViewById(R.id.pressure_add);
		pressureAddView.setOnClickListener(this);

		progressDialog = CustomProgressDialog.show(context);

		// Readings can be added only for the logged-in user's own data, so the add button is
		// hidden when viewing anyone else.
		if(!SysApplication.getInstance().getUsername().equals(userId)){// 他人数据
			pressureAddView.setVisibility(View.GONE);
		}

		bpuValueView = (TextView) rootView.findViewById(R.id.bpu_value_tv);
		bpdValueView = (TextView) rootView.findViewById(R.id.bpd_value_tv);
		pressureTimeView = (TextView) rootView.findViewById(R.id.pressure_time_tv);
	}

	@SuppressLint("JavascriptInterface")
	private void initWebView(){
		webView = (WebView) rootView.findViewById(R.id.webview);
		WebSettings webSettings = webView.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webSettings.setAllowFileAccess(true);

		//启用cookie
		CookieManager cookieManager = CookieManager.getInstance();
		cookieManager.setAcceptCookie(true);

		// 防止加载网页时失去焦点
		webView.getSettings().setNeedInitialFocus(false);
		// Page scripts can reach this fragment under the name SurveyUtil.
		webView.addJavascriptInterface(this, "SurveyUtil");
		webView.setWebChromeClient(new WebChromeClientSelf(getActivity()));
		webView.setBackgroundColor(getResources().getColor(android.R.color.transparent));
		//按HTML的默认布局刷新wenView
		webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);

		//加载本地资源
		webView.loadUrl("file:///android_asset/html/echarts/line_pressure.html");
	}

	@Override
	public void onClick(View view) {

		switch (view.getId()) {
			case R.id.pressure_add ://添加血压数据,跳入添加界面
				startActivity(new Intent(context, HealthyAddPressureDataActivity.class));
				getActivity().overridePendingTransition(R.anim.push_bottom_in, R.anim.push_bottom_out);
				break;
			case R.id.pressureHistory ://查询血压历史数据
				Intent intent = new Intent(context, HealthyPressureHistroyDataActivity.class);
				intent.putExtra("userId", userId);//受监测者
				startActivity(intent);
				getActivity().overridePendingTransition(R.anim.push_bottom_in, R.anim.push_bottom_out);
				break;
		}
	}

	@Override
	public void showRecords(String info) {
		String literal;
		try {
			// Malformed JSON stops here, and the chart keeps whatever it showed before.
			literal = toScriptLiteral(info);
		} catch (JsonParseException e) {
			e.printStackTrace();
			return;
		}
		// E.g. info [1,2] becomes the URL javascript:refreshView([1,2]);.
		webView.loadUrl("javascript:refreshView("+literal+");");
	}

	private static String toScriptLiteral(String json) {
		JsonElement element = json == null ? JsonNull.INSTANCE : new JsonParser().parse(json);
		return new Gson().toJson(element).replace("%", "\\u0025");
	}

	@Override
	public void showSummary(String monitorDate, String bpu, String bpd) {
		//设置时间
		pressureTimeView.setText(monitorDate);
		// The time is always replaced, but a blank value keeps the number shown before.
		if(!StringUtil.isBlank(bpu)) {
			bpuValueView.setText(bpu);
		}
		if(!StringUtil.isBlank(bpd)) {
			bpdValueView.setText(bpd);
		}
	}

	@Override
	public void showProgress() {
		progressDialog.isShowing();
	}

	@Override
	public void hideProgress() {
		// Checked first, so hiding does nothing when the dialog is already gone.
		if(progressDialog.isShowing()){
			progressDialog.dismiss();
		}
	}

}
