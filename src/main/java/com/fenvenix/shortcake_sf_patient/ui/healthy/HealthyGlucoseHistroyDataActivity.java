/*
 * Lists glucose history records between a start date and an end date, which default to the seven
 * days ending today. onCreate builds the list, fills the two date labels and the per-picker dates,
 * and wires the click listeners. Each onResume reloads the records for the dates currently in the
 * two labels, from the server when logged in and from local records otherwise. Date changes go
 * through showDatePicker, which is seeded from dateRanges, and HistoryDateSetListener. Remote
 * results go to HistoryDataCallBack, while the local path fills the shared records list that the
 * adapter reads.
 */
package com.fenvenix.shortcake_sf_patient.ui.healthy;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;
import com.fenvenix.shortcake_sf_patient.common.AppConstants;
import com.fenvenix.shortcake_sf_patient.common.ApiUrls;
import com.fenvenix.shortcake_sf_patient.R;
import com.fenvenix.shortcake_sf_patient.adapter.SelfMonitorAdapter;
import com.fenvenix.shortcake_sf_patient.common.BaseActivity;
import com.fenvenix.shortcake_sf_patient.hx.DemoHXSDKHelper;
import com.fenvenix.shortcake_sf_patient.model.LocalHealthyMonitorRecord;
import com.fenvenix.shortcake_sf_patient.service.HealthyMonitorService;
import com.fenvenix.shortcake_sf_patient.util.DateUtil;
import com.fenvenix.shortcake_sf_patient.viewbean.SelfMonitorBean;
import com.fenvenix.shortcake_sf_patient.widget.CustomProgressDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 血糖历史数据的activity
  */
@SuppressLint({ "SimpleDateFormat", "UseSparseArrays" })
public class HealthyGlucoseHistroyDataActivity extends BaseActivity
		implements View.OnClickListener {

	
	/**
	 * 开始时间的pickerType
	 */
	private static final int PICKER_TYPE_START = 1;
	
	/**
	 * 开始时间TextView
	 */
	TextView startDateText;
	
	/**
	 * 结束时间TextView
	 */
	TextView endDateText;
	
	/**
	 * List headview
	 */
	private View headerView;
	
	/**
	 * 历史数据列表View
	 */
	ListView listView;
	
	/**
	 * 历史数据适配器对象
	 */
	SelfMonitorAdapter adapter;

	/**
	 * 存储日期对话框日期
	 */
	Map<Integer,int[]> dateRanges = new HashMap<Integer,int[]>();
	
	/**
	 * 历史数据列表
	 */
	List<SelfMonitorBean> records = new ArrayList<SelfMonitorBean>();
	
	/**
	 * 存储当前日期
	 */
	final Calendar today = Calendar.getInstance();

	Calendar calendar = Calendar.getInstance();
	
	/**
	 * 格式化时间的dateFormat
	 */
	SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
	
	/**
	 * 加载用户
	 */
	private String userId;

	private HttpUtils httpUtils;
	CustomProgressDialog progressDialog;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_healthy_selfmonitor_glucose_new);
		initViews();
		initDates();
		bindListeners();
	}
	
	@Override
	protected void onResume() {
		// Reloads on every resume, not just on create, so returning from a detail or picker screen
		// queries again with the current labels.
		loadData();
		super.onResume();
	}
	
	/**
	 * 初始化view
	 */
	private void initViews(){
		TextView titleText = (TextView) findViewById(R.id.common_title);
		titleText.setText(R.string.histroy_data);
		headerView = View.inflate(this,R.layout.healthy_datacollect_listview_headview, null);
		listView = (ListView) findViewById(R.id.datacollect_listview);
		// The header is passed as not selectable, and ListView positions count it, so position 0
		// in the item listener is the header.
		listView.addHeaderView(headerView, null, false);
		// The adapter holds this same list object, so loadLocalRecords mutates it in place and
		// then notifies the adapter.
		adapter = new SelfMonitorAdapter(this, records);
		listView.setAdapter(adapter);

		endDateText = (TextView) findViewById(R.id.hm_datepicker_tvRight);
		startDateText = (TextView) findViewById(R.id.hm_datepicker_tvleft);
		progressDialog = CustomProgressDialog.show(this);
	}
	
	/**
	 * 初始化时间
	 */
	private void initDates(){
		userId = getIntent().getStringExtra("userId");

		// Going back 6 days gives a 7-day inclusive range: if today is the 10th, the start is the
		// 4th.
		final Calendar calendar = Calendar.getInstance();
		endDateText.setText(DateFormat.format("yyyy-MM-dd", calendar));
		calendar.add(Calendar.DATE, -6);
		startDateText.setText(DateFormat.format("yyyy-MM-dd", calendar));

		// Calendar months are zero-based, which matches the month argument that DatePickerDialog
		// expects later.
		int[] startDate = { 
				calendar.get(Calendar.YEAR),
				calendar.get(Calendar.MONTH),
				calendar.get(Calendar.DATE) 
			};

		int[] endDate = {
				today.get(Calendar.YEAR),
				today.get(Calendar.MONTH),
				today.get(Calendar.DATE)
			};
		dateRanges.put(PICKER_TYPE_START, startDate);
		// Key 2 is the end-date picker type that onClick passes for the right-hand label.
		dateRanges.put(2, endDate);
	}
	
	/**
	 * 加载数据
	 */
	final void loadData() {
		if (DemoHXSDKHelper.getInstance().isLoggedIn()) {
			// Both dates are passed as the yyyy-MM-dd text shown in the labels.
			loadRemoteRecords(startDateText.getText().toString(), endDateText.getText().toString());
		} else {
			// A local failure is only printed; whatever the list held before stays on screen.
			try {
				loadLocalRecords(startDateText.getText().toString(), endDateText.getText().toString());
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	private void loadLocalRecords(String startDate, String endDate) {
		HealthyMonitorService service = new HealthyMonitorService(this);
		List<LocalHealthyMonitorRecord> recordList = service.findRecordsInRange(startDate, endDate, "2");
		// Clearing first makes each query replace the list instead of appending. A null or empty
		// result leaves it empty, and the adapter is still notified.
		records.clear();
		if (recordList != null && recordList.size() > 0) {
			for (LocalHealthyMonitorRecord record : recordList) {
				SelfMonitorBean bean = new SelfMonitorBean();
				bean.setMonitorId(String.valueOf(record.getMonitorId()));
				// Non-numeric stored data throws NumberFormatException, which leaves this loop and
				// is caught in loadData.
				bean.setMonitorData(Float.valueOf(record.getMonitorData()));
				bean.setMonitorIndictor(record.getMonitorIndicator());
				bean.setRemark(record.getRemark());
				bean.setDataSource(record.getDataSource());
				bean.setDataSourceCode(record.getDataSourceCode());
				try {
					// A time that fails to parse leaves the bean's time unset, but the bean is
					// still added.
					bean.setMonitorTime(DateUtil.parseDateTime(record.getMonitorDateTime()));
				} catch (Exception e) {
					e.printStackTrace();
				}
				records.add(bean);
			}
		}
		adapter.notifyDataSetChanged();
	}

	/**
	 * 绑定监听器
	 */
	private void bindListeners(){
		//设置返回建监听器
		findViewById(R.id.common_back).setOnClickListener(this);
		//设置结束时间监听
		endDateText.setOnClickListener(this);
		//设置开始时间监听
		startDateText.setOnClickListener(this);
		//设置历史列表监听器
		String userID = getIntent().getStringExtra("userId");
		//历史数据列表开启详情页事件监听器
		listView.setOnItemClickListener(new HistoryItemClickListener(this, userID));

	}
	
	/**
	 * 重写返回键
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first back event is handled here; key repeats and other keys go to the
		// superclass.
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getRepeatCount() == 0) {
			finishWithAnimation();
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
		
	}

	private void finishWithAnimation() {
		finish();
		overridePendingTransition(R.anim.push_bottom_out, 0);
	}
	
	/**
	 * 点击事件处理
	 */
	@SuppressWarnings("deprecation")
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.common_back:
			finishWithAnimation();
			break;
		case R.id.hm_datepicker_tvleft:
			// 弹出开始时间对话框
			showDatePicker(startDateText, PICKER_TYPE_START, DatePickerDialog.THEME_TRADITIONAL);
			break;
		case R.id.hm_datepicker_tvRight:
			// 弹出结束时间对话框
			showDatePicker(endDateText, 2, DatePickerDialog.THEME_TRADITIONAL);
			break;
		}
	}

	/**
	 * 弹出日期选择对话框
	 * @param editText 显示所选日期的TextView
	 * @param editTextType 日期类型，1为开始时间，2为结束时间
	 * @param style 对话框类型
	 * @return 始终返回null
	 */
	@SuppressWarnings("deprecation")
	protected Dialog showDatePicker(TextView editText, int editTextType, int style) {
		Dialog datePickerDialog = null;
		switch (style) {
		case DatePickerDialog.THEME_TRADITIONAL:
			// dateRanges holds year, zero-based month and day for the chosen picker type, and the
			// listener gets the label and type so it can apply the picked date.
			datePickerDialog = new DatePickerDialog(HealthyGlucoseHistroyDataActivity.this,
					new HistoryDateSetListener(this, editText, editTextType),
					dateRanges.get(editTextType)[0],
					dateRanges.get(editTextType)[1], 
					dateRanges.get(editTextType)[2]);
			((DatePickerDialog) datePickerDialog).getDatePicker()
					.setMaxDate(System.currentTimeMillis());
			datePickerDialog.show();
			break;
		}
		return null;
	}

	private void loadRemoteRecords(String startTime, String endTime) {
		// The range and monitor type are packed into one JSON string sent as the content query
		// parameter of a GET to gluList/<userId>.do.
		Map<String, String> requestObj = new HashMap<>();
		requestObj.put("beginTime", startTime);
		requestObj.put("endTime", endTime);
		requestObj.put("monitorType", "2");
		String content = new Gson().toJson(requestObj);

		RequestParams requestParams = new RequestParams();
		requestParams.addQueryStringParameter("content", content);

		httpUtils = new HttpUtils(AppConstants.TIMEOUT_MS_SHORT);
		// A cache expiry of 0 makes each call fetch fresh data instead of reusing a cached GET
		// response.
		httpUtils.configCurrentHttpCacheExpiry(0);
		httpUtils.send(HttpRequest.HttpMethod.GET, ApiUrls.HEALTH_WEB + "/datacollect/gluList/" + userId + ".do", requestParams, new HistoryDataCallBack(this));
	}
}
