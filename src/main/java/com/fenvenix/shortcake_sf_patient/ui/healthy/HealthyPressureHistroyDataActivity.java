/*
 * Shows a blood-pressure history list for one monitored user over a date range that defaults to
 * the seven days ending today. Each resume calls loadData, which resets both date labels and the
 * picker seeds in dateMap. It then fills the list from the server when DemoHXSDKHelper reports a
 * login, or from local records otherwise. Local records become SelfPressureBean items in the
 * records list the adapter shows, while server replies go to PressureHistoryCallback. Tapping a
 * date label opens a picker seeded from dateMap and capped at today.
 */
package com.fenvenix.shortcake_sf_patient.ui.healthy;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.view.KeyEvent;
import android.view.View;
import android.widget.DatePicker;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;
import com.fenvenix.shortcake_sf_patient.common.AppConstants;
import com.fenvenix.shortcake_sf_patient.common.ApiUrls;
import com.fenvenix.shortcake_sf_patient.R;
import com.fenvenix.shortcake_sf_patient.adapter.SelfPressureAdapter;
import com.fenvenix.shortcake_sf_patient.hx.DemoHXSDKHelper;
import com.fenvenix.shortcake_sf_patient.model.LocalHealthyMonitorRecord;
import com.fenvenix.shortcake_sf_patient.service.HealthyMonitorService;
import com.fenvenix.shortcake_sf_patient.util.DateUtil;
import com.fenvenix.shortcake_sf_patient.viewbean.SelfPressureBean;
import com.fenvenix.shortcake_sf_patient.widget.CustomProgressDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 健康监测 - 血压记录
 *
 */
public class HealthyPressureHistroyDataActivity extends Activity implements  View.OnClickListener{
	TextView startDateView,endDateView;
	ListView listView;
	SelfPressureAdapter adapter;
	CustomProgressDialog progressDialog;

	private View headView;
	private static final int DATE_PICKER_TYPE = 1;
	/**
	 * Picker seeds keyed as in onClick, 1 for the start label and 2 for the end label; each value
	 * is {year, zero-based month, day}, the order DatePickerDialog takes.
	 */
	Map<Integer, int[]> dateMap = new HashMap<>();
	SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
	/**
	 * The adapter holds this same list instance, so loaders must clear and refill it in place
	 * rather than assign a new list, then notify the adapter.
	 */
	List<SelfPressureBean> records = new ArrayList<>();
	/**
	 * Captured once when the activity is created, not on each resume; loadData seeds the end-date
	 * picker from it.
	 */
	final Calendar calendar = Calendar.getInstance();

	/**
	 * Set from the intent in loadData; loadRemoteRecords puts it into the request path, so it is
	 * only usable once loadData has run.
	 */
	private String userId;// 受监测者

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_healthy_selfmonitor_pressure_list);
		initViews();
		bindListeners();
	}

	@Override
	protected void onResume() {
		// Runs on every resume, so coming back from another screen resets the range to the default
		// week and reloads.
		loadData();
		super.onResume();
	}

	private void initViews(){
		TextView title = (TextView) findViewById(R.id.common_title);
		title.setText(R.string.histroy_data);

		headView = View.inflate(this, R.layout.healthy_selfmonitor_pressure_headview, null);
		listView = (ListView) findViewById(R.id.datacollect_listview);
		// Added as a non-selectable header, so item-click positions count it as position 0 and the
		// first record sits at position 1.
		listView.addHeaderView(headView, null, false);
		adapter = new SelfPressureAdapter(this, records);
		listView.setAdapter(adapter);

		endDateView = (TextView) findViewById(R.id.hm_datepicker_tvRight);
		startDateView = (TextView) findViewById(R.id.hm_datepicker_tvleft);
		progressDialog = CustomProgressDialog.show(this);
	}

	/**
	 * 加载本地数据
	 */
	final void loadLocalRecords(String beginDate, String endDate){
		HealthyMonitorService srv = new HealthyMonitorService(this);
		// The local list shadows the field; "1" is the record type, the same monitorType that
		// loadRemoteRecords sends.
		List<LocalHealthyMonitorRecord> records = srv.findRecordsInRange(beginDate, endDate, "1");
		this.records.clear();
		if(records != null && records.size() > 0){
			for(LocalHealthyMonitorRecord record : records){
				SelfPressureBean bean = new SelfPressureBean();
				// A null or non-numeric reading makes Integer.valueOf throw; the exception leaves
				// this method before the adapter is notified and is caught in loadData.
				bean.setBpD(Integer.valueOf(record.getBpd()));
				bean.setBpU(Integer.valueOf(record.getBpu()));
				bean.setBpdIndicator(record.getBpdIndicator());
				bean.setBpuIndicator(record.getBpuIndicator());
				bean.setDataSource(record.getDataSource());
				bean.setDataSourceCode(record.getDataSourceCode());
				bean.setMonitorId(String.valueOf(record.getMonitorId()));

				try {
					// A time that fails to parse is only logged, and the bean is still added
					// without a monitor time.
					bean.setMonitorTime(DateUtil.parseDate(record.getMonitorDateTime(), "yyyy-MM-dd HH:mm:ss"));
				} catch (Exception e) {
					e.printStackTrace();
				}
				this.records.add(bean);
			}
		}
		adapter.notifyDataSetChanged();
	}

	private void loadData(){
		Intent intent = getIntent();
		userId = intent.getStringExtra("userId");
		// 初始化血压历史数据
		final Calendar c = Calendar.getInstance();
		// Formatted before the calendar moves back, so this is today and the end of the range.
		String sCurrent = (String) DateFormat.format("yyyy-MM-dd", c);

		endDateView.setText(DateFormat.format("yyyy-MM-dd", c));
		// Going back six days gives a seven-day range that includes both ends, e.g. if today is
		// the 10th the range runs from the 4th to the 10th.
		c.add(Calendar.DAY_OF_MONTH, -6);
		String sLimit = (String) DateFormat.format("yyyy-MM-dd", c);
		startDateView.setText(DateFormat.format("yyyy-MM-dd", c));
		if(DemoHXSDKHelper.getInstance().isLoggedIn()){
			loadRemoteRecords(sLimit, sCurrent);
		}else{
			try {
				loadLocalRecords(sLimit, sCurrent);
			}catch(Exception ex){
				ex.printStackTrace();
			}
		}

		// By now c holds the start date, so key 1 seeds the start picker with it.
		int[] sArrs = { c.get(Calendar.YEAR), c.get(Calendar.MONTH),
				c.get(Calendar.DAY_OF_MONTH) };
		int[] eArrs = { calendar.get(Calendar.YEAR),
				calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH) };
		dateMap.put(1, sArrs);
		dateMap.put(2, eArrs);
	}

	private void bindListeners(){
		findViewById(R.id.common_back).setOnClickListener(this);
		endDateView.setOnClickListener(this);
		startDateView.setOnClickListener(this);

		// Read from the intent here because the userId field is only set later, in loadData during
		// onResume.
		String userId = getIntent().getStringExtra("userId");
		listView.setOnItemClickListener(new PressureHistoryItemClickListener(this, userId));
	}

	private HttpUtils httpUtils ;
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first press of the back key closes with the slide animation; repeat events from
		// a held key fall through to the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			closeActivity();
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	private void closeActivity(){
		finish();
		overridePendingTransition(R.anim.push_bottom_out, 0);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.common_back://返回
				closeActivity();
				break;
			case R.id.hm_datepicker_tvleft:// 开始时间
				showDatePicker(startDateView, 1, DATE_PICKER_TYPE);
				break;
			case R.id.hm_datepicker_tvRight:// 到  （结束时间）
				showDatePicker(endDateView, 2, DATE_PICKER_TYPE);
				break;
			default:
				break;
		}
	}

	/**
	 * 时间日期选择器
	 */
	protected Dialog showDatePicker(final TextView tView, int key, int type) {
		switch (type) {
			case DATE_PICKER_TYPE://时间日期选择器
				// The key picks which dateMap entry seeds the dialog, and PressureDateSetListener
				// gets the target label and the same key.
				DatePickerDialog dialog = new DatePickerDialog(this, new PressureDateSetListener(this, tView, key),
								dateMap.get(key)[0], dateMap.get(key)[1],dateMap.get(key)[2]);
				DatePicker dp = dialog.getDatePicker();
				dp.setMaxDate(System.currentTimeMillis());// 设置最大日期 为今天
				dialog.show();
				break;
			default:
				break;
		}
		return null;
	}

	/**
	 * 请求数据
	 *
	 */
	final void loadRemoteRecords(String beginDate, String endDate){
		Gson gson = new Gson();
		Map params = new HashMap<>();
		params.put("beginTime", beginDate);
		params.put("endTime", endDate);
		params.put("monitorType", "1");
		// The range travels as one JSON string in the content query parameter, e.g.
		// {"beginTime":"<start>","endTime":"<end>","monitorType":"1"}; key order depends on
		// HashMap.
		String content = gson.toJson(params);
		RequestParams aParams = new RequestParams();
		aParams.addQueryStringParameter("content", content);
		httpUtils = new HttpUtils(AppConstants.TIMEOUT_MS_SHORT);
		// Cache expiry 0 keeps xUtils from answering a repeated GET for the same range from its
		// cache.
		httpUtils.configCurrentHttpCacheExpiry(0);
		String url = ApiUrls.HEALTH_WEB + "/selfmonitor/hyperList/" + userId + ".do";
		httpUtils.send(HttpRequest.HttpMethod.GET, url, aParams,
				new PressureHistoryCallback(this));
	}
}
