/*
 * Shows one blood-pressure record, passed in the Intent as a SelfPressureBean, and allows editing
 * only for today's own records with data source code 1. onCreate fills the fields from the bean,
 * attaches watchers that roll back values over 200, and then decides editability and whether the
 * save button appears. Saving requires both fields to be filled and at most 200. It then either
 * uploads through HealthyMonitorService with PressureUpdateCallback when logged in, or updates the
 * local record found by id and finishes.
 */
package com.fenvenix.shortcake_sf_patient.ui.healthy;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.fenvenix.shortcake_sf_patient.R;
import com.fenvenix.shortcake_sf_patient.SysApplication;
import com.fenvenix.shortcake_sf_patient.common.BaseActivity;
import com.fenvenix.shortcake_sf_patient.hx.DemoHXSDKHelper;
import com.fenvenix.shortcake_sf_patient.model.LocalHealthyMonitorRecord;
import com.fenvenix.shortcake_sf_patient.service.HealthyMonitorService;
import com.fenvenix.shortcake_sf_patient.util.DateUtil;
import com.fenvenix.shortcake_sf_patient.util.HealthyRecordUtil;
import com.fenvenix.shortcake_sf_patient.util.StringUtil;
import com.fenvenix.shortcake_sf_patient.viewbean.SelfPressureBean;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * @Description: 健康管家血压详细信息页面Activity
 */
public class HealthyPressureDetailsMsgActivity extends BaseActivity implements View.OnClickListener {


	/**
	 * 收缩压编辑框
	 */
	private EditText systolicEdit;

	/**
	 * 舒张压编辑框
	 */
	private EditText diastolicEdit;

	/**
	 * 时间显示view
	 */
	private TextView dateText;

	/**
	 * 来源显示view
	 */
	private TextView dataSourceText;
	/**
	 * 收缩压
	 */
	private String systolicValue;

	/**
	 * 舒张压
	 */
	private String diastolicValue;

	/**
	 * 来源
	 */
	private String dataSource;

	/**
	 * 创建时间
	 */
	private Date monitorTime;
	/**
	 * 日期格式
	 */
	SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);

	/**
	 * bean
	 */
	private SelfPressureBean bean = new SelfPressureBean();

	private View.OnClickListener backClickListener = new PressureDetailsClickListener(this);
	private TextView saveButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pressure_detail_msg);
		// 记录当前Activity
		SysApplication.getInstance().addActivity(this);
		// 初始化头
		initTitleBar();
		// 设置页面属性
		initViews();

		// Both branches read the same extra; offline, the source label is always 手工录入 instead of
		// the bean's data source.
		if (DemoHXSDKHelper.getInstance().isLoggedIn()) {
			loadOnlineRecord();
		} else {
			loadOfflineRecord();
		}


		// Watchers are added after the initial text is set, so loading values does not trigger the
		// over-200 check. checkEditable must follow the load because it reads the bean replaced
		// there.
		addTextWatchers();
		// 检查数据是否可以编辑
		checkEditable(bean);

	}

	/**
	 * 校验是否可以编辑
	 */
	private void checkEditable(SelfPressureBean bean) {
		// Only records whose time formats as 今天 can be edited; any other day disables both fields
		// and leaves the save button hidden.
		if ("今天".equals(DateUtil.formatRelativeDay((bean.getMonitorTime())))) {
			String myUserId = getIntent().getStringExtra("isMyUserID");
			// A non-empty isMyUserID extra that differs from the logged-in user marks someone
			// else's record, so the fields stay read-only with no save button. An empty or missing
			// extra counts as the user's own record.
			if(!StringUtil.e(myUserId)&& !(myUserId.equals(SysApplication.getInstance().getUsername()))){
				diastolicEdit.setEnabled(false);
				systolicEdit.setEnabled(false);
			}else {
				this.findViewById(R.id.common_title_right_rl_2).setVisibility(View.VISIBLE);
				saveButton = (TextView) this.findViewById(R.id.common_tv_right);
				saveButton.setText("保存");
				saveButton.setOnClickListener(this);
				// The save button appears for any of the user's records from today, but only
				// source code "1" unlocks the fields.
				switch (bean.getDataSourceCode()) {
					case "1":
						diastolicEdit.setEnabled(true);
						systolicEdit.setEnabled(true);
						break;
					default:
						diastolicEdit.setEnabled(false);
						systolicEdit.setEnabled(false);
						break;
				}
			}
		} else {
			diastolicEdit.setEnabled(false);
			systolicEdit.setEnabled(false);
		}
	}


	/**
	 * 添加监听器
	 */
	private void addTextWatchers() {
		diastolicEdit.addTextChangedListener(new PressureTextWatcher(diastolicEdit));
		systolicEdit.addTextChangedListener(new PressureTextWatcher(systolicEdit));
	}

	/**
	 * 初始化头
	 */
	private void initTitleBar() {
		this.findViewById(R.id.common_back).setOnClickListener(backClickListener);

		((TextView) this.findViewById(R.id.common_title)).setText("详细信息");
	}

	/**
	 * 初始化view
	 */
	private void initViews() {
		diastolicEdit = (EditText) this.findViewById(R.id.dbp_value);
		systolicEdit= (EditText) this.findViewById(R.id.sbp_value);
		dateText = (TextView) this.findViewById(R.id.date_value);
		dataSourceText = (TextView) this.findViewById(R.id.pressure_data_resource_value);
	}

	@SuppressLint("SimpleDateFormat")
	private void loadOnlineRecord() {
		// Shows month, day and time without the year.
		SimpleDateFormat format = new SimpleDateFormat("MM-dd HH:mm");
		bean = (SelfPressureBean) this.getIntent().getSerializableExtra("selfMonitorBean");
		diastolicValue = bean.getBpD()==null?"":String.valueOf(bean.getBpD());
		systolicValue = bean.getBpU()==null?"":String.valueOf(bean.getBpU());
		monitorTime = bean.getMonitorTime();
		String time = format.format(monitorTime);
		dataSource = bean.getDataSource();
		diastolicEdit.setText(diastolicValue);
		systolicEdit.setText(systolicValue);
		dateText.setText(time);
		dataSourceText.setText(dataSource);
	}

	private void loadOfflineRecord() {
		SimpleDateFormat format = new SimpleDateFormat("MM-dd HH:mm");
		bean = (SelfPressureBean) this.getIntent().getSerializableExtra("selfMonitorBean");
		diastolicValue = bean.getBpD()==null?"":String.valueOf(bean.getBpD());
		systolicValue = bean.getBpU()==null?"":String.valueOf(bean.getBpU());
		monitorTime = bean.getMonitorTime();
		String time = format.format(monitorTime);
		dataSource = bean.getDataSource();
		diastolicEdit.setText(diastolicValue);
		systolicEdit.setText(systolicValue);
		dateText.setText(time);
		dataSourceText.setText("手工录入");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.common_tv_right:
				// Both fields must be non-empty before parsing. For example, 180 and 120 pass to
				// the save step, while 201 in either field shows the limit toast; exactly 200 is
				// allowed.
				if(!StringUtil.e(systolicEdit.getText().toString())&&!StringUtil.e(diastolicEdit.getText().toString())){
					double systolic = Double.valueOf(systolicEdit.getText().toString());
					double diastolic = Double.valueOf(diastolicEdit.getText().toString());
					if(systolic>200||diastolic>200){
						Toast.makeText(this, "血压最大值不允许超过200mmHg", Toast.LENGTH_SHORT).show();
					}else{
						if (DemoHXSDKHelper.getInstance().isLoggedIn()) {
							saveOnline();
						} else {
							saveOffline();
						}
					}
				}else{
					Toast.makeText(this, "请填写血压值", Toast.LENGTH_SHORT).show();
				}
				break;
		}
	}


	private class PressureTextWatcher implements TextWatcher {

		private EditText editText;

		/**
		 * 记录输入之前的内容
		 */
		String tmp;

		public PressureTextWatcher(EditText editText) {
			this.editText = editText;
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
									  int after) {
			// 记录EditText原有内容
			tmp = s.toString();
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
								  int count) {
		}


		/**
		 * 输入完成后的处理
		 */
		@Override
		public void afterTextChanged(Editable s) {
			// 输入超过一个字符且数值大于200时提示并回滚
			if (s.length() > 1
					&& Float.parseFloat(editText.getText().toString()) > 200) {
				// The check runs only for text longer than one character. Typing 5 after 20 gives
				// 205, which is over 200, so the text reverts to the 20 saved in
				// beforeTextChanged. That setText runs the watcher again, but 20 passes, so it
				// stops.
				Toast.makeText(HealthyPressureDetailsMsgActivity.this,
						R.string.exceeds_the_pressure_limit, Toast.LENGTH_SHORT)
						.show();
				// 回滚输入内容
				editText.setText(tmp);
				// Moves the cursor to the end of the restored text.
				editText.setSelection(editText.getText().toString().length());
			}

		}
	}

	//离线保存
	private void saveOffline() {
		HealthyMonitorService service = new HealthyMonitorService(this);
		// The bean's monitorId string is parsed as an integer to find the stored local row.
		LocalHealthyMonitorRecord record = service.findRecordById(Integer.valueOf(bean.getMonitorId()));
		if (record != null) {
			record.setBpd(diastolicEdit.getText().toString());
			record.setBpu(systolicEdit.getText().toString());
			HealthyRecordUtil.saveRecord(record);
		}
		service.saveOrUpdateRecord(record);
		Toast.makeText(this, "血压数据修改成功", Toast.LENGTH_SHORT).show();
		finish();
	}

	//在线保存
	private void saveOnline() {
		// Splits the bean's time into yyyy-MM-dd and HH:mm strings and passes diastolic before
		// systolic, reading both values from the edit fields.
		new HealthyMonitorService(HealthyPressureDetailsMsgActivity.this).uploadHyperRecord(
				bean.getMonitorId(),
				false,
				new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(bean.getMonitorTime()),
				new SimpleDateFormat("HH:mm", Locale.CHINA).format(bean.getMonitorTime()),
				diastolicEdit.getText().toString(),
				systolicEdit.getText().toString(),
				new PressureUpdateCallback(this)
		);
	}
}
