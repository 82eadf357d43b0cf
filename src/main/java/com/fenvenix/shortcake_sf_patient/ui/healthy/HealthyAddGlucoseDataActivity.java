/*
 * Collects one blood glucose reading, made of date, time, value and a before or after meal mark,
 * and stores it. onCreate wires the views, seeds them with the current date and time, and binds
 * listeners; date and time taps open pickers seeded from the year-to-minute fields. Saving checks
 * the inputs in order, then uploads through HealthyMonitorService when DemoHXSDKHelper reports a
 * login, or else writes a LocalHealthyMonitorRecord, posts an EmptyHolder on EventBus and closes.
 * Package-visible fields are left open to the listener classes created in bindListeners.
 */
package com.fenvenix.shortcake_sf_patient.ui.healthy;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.fenvenix.shortcake_sf_patient.R;
import com.fenvenix.shortcake_sf_patient.common.ItemHolders;
import com.fenvenix.shortcake_sf_patient.hx.DemoHXSDKHelper;
import com.fenvenix.shortcake_sf_patient.model.LocalHealthyMonitorRecord;
import com.fenvenix.shortcake_sf_patient.service.HealthyMonitorService;
import com.fenvenix.shortcake_sf_patient.util.HealthyRecordUtil;
import com.fenvenix.shortcake_sf_patient.widget.CustomProgressDialog;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import de.greenrobot.event.EventBus;

/**
 * 健康资讯-添加血糖数据页面
 * 
 * 
 */
public class HealthyAddGlucoseDataActivity extends Activity implements View.OnClickListener {

	/** 返回 */
	private TextView cancelView;
	/** 提交 */
	private TextView saveView;
	/** 日期 */
	private TextView dateView;
	/** 时间 */
	private TextView timeView;
	/** 血糖数值 */
	EditText valueEdit;
	/** 【餐前】/【餐后】 */
	private RadioGroup remarkGroup;
	/**
	 * Checked by default in initData, to match the initial remark value.
	 */
	private RadioButton fastingButton;
	private RadioButton postprandialButton;
	/** 餐前餐后标记，默认为 2 */
	String remark;

	/**
	 * Holds the moment the save check compares with the current time; it starts as the time the
	 * screen was created.
	 */
	Calendar calendar = Calendar.getInstance();
	int year;
	/**
	 * Zero-based as returned by Calendar.MONTH, so January is 0, which is the form
	 * DatePickerDialog takes.
	 */
	int month;
	int day;
	int hour;
	int minute;
	SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm");
	/**
	 * user healthy monitor
	 */
	private HealthyMonitorService healthyMonitorService;

	/**
	 * 日期选择对话框ID
	 */
	private static final int DATE_DIALOG_ID = 1;
	/**
	 * 时间选择对话框ID
	 */
	private static final int TIME_DIALOG_ID = 2;

	/** 正在保存对话框 */
	CustomProgressDialog progressDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_healthy_add_glucose_data);
		// initViews must run before initData, which writes into the views it looks up, and
		// listeners are bound last.
		initViews();
		initData();
		bindListeners();
	}

	private void initViews() {
		cancelView = (TextView) findViewById(R.id.common_back);
		cancelView.setCompoundDrawables(null, null, null, null);
		cancelView.setText(R.string.cancel);
		((TextView) findViewById(R.id.common_title))
				.setText(R.string.add_data);
		findViewById(R.id.common_title_right_rl_2).setVisibility(
				View.VISIBLE);
		saveView = (TextView) findViewById(R.id.common_tv_right);
		saveView.setText(R.string.save);
		saveView.setVisibility(View.VISIBLE);
		dateView = (TextView) findViewById(R.id.add_glucose_date);
		timeView = (TextView) findViewById(R.id.add_glucose_time);
		valueEdit = (EditText) findViewById(R.id.add_glucose_value);
		remarkGroup = (RadioGroup) findViewById(R.id.add_glucose_remark);
		fastingButton = (RadioButton) findViewById(R.id.add_glucose_remark_fasting);
		postprandialButton = (RadioButton) findViewById(R.id.add_glucose_remark_postprandial);
		// Created once here and reused by the upload; onDestroy dismisses it if it is still
		// showing.
		progressDialog = CustomProgressDialog.show(HealthyAddGlucoseDataActivity.this);
	}

	private void initData() {
		healthyMonitorService = new HealthyMonitorService(this);
		calendar.setTime(new Date());
		year = calendar.get(Calendar.YEAR);
		month = calendar.get(Calendar.MONTH);
		day = calendar.get(Calendar.DAY_OF_MONTH);
		hour = calendar.get(Calendar.HOUR_OF_DAY);
		minute = calendar.get(Calendar.MINUTE);
		dateView.setText(DateFormat.format("yyyy-MM-dd", calendar));
		timeView.setText(timeFormat.format(new Date()));
		// 默认选中空腹
		fastingButton.setChecked(true);
		// remark is the value uploaded or saved with the reading; "2" pairs with the fasting
		// button checked above.
		remark = "2";
	}

	private void bindListeners() {
		cancelView.setOnClickListener(this);
		saveView.setOnClickListener(this);
		dateView.setOnClickListener(this);
		timeView.setOnClickListener(this);
		remarkGroup.setOnCheckedChangeListener(new GlucoseRemarkListener(this));
		valueEdit.addTextChangedListener(new GlucoseInputWatcher(this));
	}

	/**
	 * A back press with repeat count 0 is consumed and closes with the slide-out animation, so
	 * holding the key does not finish repeatedly; other keys keep the default handling.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// 按下返回键关闭页面
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			finishWithAnimation();
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	/**
	 * 返回，向下方向滑出的动画.
	 */
	private void finishWithAnimation() {
		finish();
		overridePendingTransition(R.anim.push_bottom_out, 0);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.common_back:
			finishWithAnimation();
			break;
		case R.id.add_glucose_date:
			// 选择日期
			createDialog(dateView, DATE_DIALOG_ID);
			break;
		case R.id.add_glucose_time:
			// 选择时间
			createDialog(timeView, TIME_DIALOG_ID);
			break;
		case R.id.common_tv_right:
			// Checks run in order and only the first failing one shows its toast: a selected time
			// not earlier than now, then an empty value, then a missing remark. With calendar set
			// at screen creation and a save minutes later, compareTo is negative and the checks
			// continue.
			if (calendar.compareTo(Calendar.getInstance()) >= 0) {
				Toast.makeText(this, R.string.can_not_select_future_time, Toast.LENGTH_SHORT)
						.show();
			} else if (TextUtils.isEmpty(valueEdit.getText())) {
				Toast.makeText(this, R.string.please_input_glucose_data, Toast.LENGTH_SHORT)
						.show();
			} else if (remark == null) {
				Toast.makeText(this, R.string.select_before_or_after_dinner, Toast.LENGTH_SHORT)
						.show();
			} else {
				if (DemoHXSDKHelper.getInstance().isLoggedIn()) {
					progressDialog.show();
					// The result is handled by GlucoseSaveCallback; this branch neither finishes
					// nor posts an event itself.
					healthyMonitorService.uploadDiabetesRecord("1", true,
							dateView.getText().toString(), timeView.getText().toString(),
							valueEdit.getText().toString(), remark, new GlucoseSaveCallback(this));
				} else {
					// 保存至本地
					LocalHealthyMonitorRecord record = new LocalHealthyMonitorRecord();
					record.setDataSourceCode("1");// 数据源
					record.setDataSource("手工录入");
					record.setMonitorData(valueEdit.getText().toString());// 检测值
					record.setMonitorDate(dateView.getText().toString());// 检测日期
					record.setMonitorTime(timeView.getText().toString());// 检测时间
					record.setMonitorType("2");// 检测指标
					record.setRemark(remark);
					record.setCreateDate(new Date());
					try {
						// Joins date and time and appends seconds, so a date text D and time 07:30
						// give "D 07:30:00".
						String result = new StringBuilder(
								dateView.getText().toString()).append(" ")
								.append(timeView.getText().toString()).append(":00").toString();
						record.setMonitorDateTime(result);
					} catch (Exception e) {

					}
					HealthyRecordUtil.prepareRecord(record);
					if (new HealthyMonitorService(
							HealthyAddGlucoseDataActivity.this).saveRecord(record)) {
						// On a successful local save, the EmptyHolder event lets subscribers react
						// before this screen closes with a plain finish; on failure the screen
						// stays open with its inputs intact.
						Toast.makeText(HealthyAddGlucoseDataActivity.this, R.string.saved_successfully, Toast.LENGTH_SHORT)
								.show();
						// 发送保存成功事件
						EventBus.getDefault().post(new ItemHolders.EmptyHolder());
						finish();
					} else {
						Toast.makeText(HealthyAddGlucoseDataActivity.this, R.string.saved_fail, Toast.LENGTH_SHORT)
								.show();
					}
				}
			}
			break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Dismissing a still-showing dialog before the window goes away avoids a leaked window.
		if (progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
	}

	/**
	 * Shows the picker itself and always returns null. The date picker starts from year, month and
	 * day and caps its max date at now, so no later day can be chosen; the time picker starts from
	 * hour and minute in 24-hour mode.
	 */
	protected Dialog createDialog(TextView textView, int typeId) {
		switch (typeId) {
		case DATE_DIALOG_ID:
			DatePickerDialog dialog = new DatePickerDialog(this, new GlucoseDateSetListener(this,
					textView), year, month, day);
			dialog.getDatePicker().setMaxDate(System.currentTimeMillis());
			dialog.show();
			break;
		case TIME_DIALOG_ID:
			new TimePickerDialog(this, new GlucoseTimeSetListener(this, textView), hour, minute,
					true).show();
			break;
		}
		return null;
	}
}
