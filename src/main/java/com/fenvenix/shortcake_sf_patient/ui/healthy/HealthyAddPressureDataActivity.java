/*
 * Screen for entering one blood-pressure reading by hand, with a date, a time and two pressure
 * values. The date and time fields start at the current moment and open picker dialogs whose
 * listeners receive the target view. Two text watchers undo any edit that pushes a value above
 * 200. On save, the entry is rejected if the calendar field is not before now or if either value
 * is empty. Otherwise it is saved as a local record when the helper reports no login, or uploaded
 * through the monitor service with a callback when logged in; a successful local save posts a
 * refresh event and closes the screen.
 */
package com.fenvenix.shortcake_sf_patient.ui.healthy;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.format.DateFormat;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.fenvenix.shortcake_sf_patient.R;
import com.fenvenix.shortcake_sf_patient.common.BaseActivity;
import com.fenvenix.shortcake_sf_patient.common.ItemHolders.PressureRefreshEvent;
import com.fenvenix.shortcake_sf_patient.hx.DemoHXSDKHelper;
import com.fenvenix.shortcake_sf_patient.model.LocalHealthyMonitorRecord;
import com.fenvenix.shortcake_sf_patient.service.HealthyMonitorService;
import com.fenvenix.shortcake_sf_patient.util.HealthyRecordUtil;
import com.fenvenix.shortcake_sf_patient.widget.CustomProgressDialog;

import de.greenrobot.event.EventBus;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class HealthyAddPressureDataActivity extends BaseActivity implements
		View.OnClickListener {
	private TextView backView;

	private TextView saveView;
	private TextView dateView;
	private TextView timeView;
	private EditText sbpInput, dbpInput;
	
	/** 对话框setting */
	private static final int DATE_DIALOG = 1;
	private static final int TIME_DIALOG = 2;
	/**
	 * Starting values for the pickers, filled from the current moment in initData. The month is
	 * zero-based as Calendar returns it, so March is stored as 2.
	 */
	int year;
	int month;
	int day;
	int hour;
	int minute;
	CustomProgressDialog progressDialog;
	private HealthyMonitorService monitorService;
	/**
	 * Set to now in initData and compared with a fresh Calendar on save. A value equal to or after
	 * the current instant blocks the save.
	 */
	Calendar calendar = Calendar.getInstance();
	/**
	 * 24-hour pattern, so two in the afternoon shows as 14:00 rather than 2:00.
	 */
	SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm");

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_healthy_add_pressure_data);
		initViews();
		// initData must run after initViews because it writes into dateView and timeView, and
		// bindListeners needs every view already found.
		initData();
		bindListeners();
	}

	private void initViews() {
		backView = (TextView) findViewById(R.id.common_back);
		backView.setCompoundDrawables(null, null, null, null);
		backView.setText(R.string.cancel);

		TextView mTitle = (TextView) findViewById(R.id.common_title);
		mTitle.setText(R.string.add_data);

		View rightView_2 = findViewById(R.id.common_title_right_rl_2);
		rightView_2.setVisibility(View.VISIBLE);

		saveView = (TextView) findViewById(R.id.common_tv_right);
		saveView.setText(R.string.save);
		saveView.setVisibility(View.VISIBLE);

		dateView = (TextView) findViewById(R.id.add_glucose_date);
		timeView = (TextView) findViewById(R.id.add_glucose_time);
		dbpInput = (EditText) findViewById(R.id.add_pressure_dbp_value);
		sbpInput = (EditText) findViewById(R.id.add_pressure_sbp_value);
		progressDialog = CustomProgressDialog.show(this);
	}

	private void initData() {
		monitorService = new HealthyMonitorService(this);
		calendar.setTime(new Date());
		year = calendar.get(Calendar.YEAR);
		month = calendar.get(Calendar.MONTH);
		day = calendar.get(Calendar.DAY_OF_MONTH);
		hour = calendar.get(Calendar.HOUR_OF_DAY);
		minute = calendar.get(Calendar.MINUTE);
		dateView.setText(DateFormat.format("yyyy-MM-dd", calendar));
		// The date text uses yyyy-MM-dd and the time text uses HH:mm. The save path joins them
		// with a space and appends :00 to form the full timestamp.
		timeView.setText(timeFormat.format(new Date()));
	}

	private void bindListeners() {
		backView.setOnClickListener(this);
		saveView.setOnClickListener(this);
		dateView.setOnClickListener(this);
		timeView.setOnClickListener(this);
		// Each watcher keeps its own copy of the last text, so the two fields are limited
		// independently.
		dbpInput.addTextChangedListener(new PressureLimitWatcher(dbpInput));
		sbpInput.addTextChangedListener(new PressureLimitWatcher(sbpInput));
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first back-key event closes the screen. Auto-repeat events from a held key fall
		// through to the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			closeWithAnimation();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	private void closeWithAnimation() {
		finish();
		// Runs right after finish so the closing screen slides out with the bottom animation
		// instead of the default transition.
		overridePendingTransition(R.anim.push_bottom_out, 0);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.add_glucose_date:
			showPickerDialog(dateView, DATE_DIALOG);
			break;
		case R.id.add_glucose_time:
			showPickerDialog(timeView, TIME_DIALOG);
			break;
		case R.id.common_back:
			closeWithAnimation();
			break;

		case R.id.common_tv_right:
			// The time check runs before the empty-field check, so a future time is reported even
			// when values are missing.
			if (calendar.compareTo(Calendar.getInstance()) >= 0) {
				Toast.makeText(this,
						R.string.can_not_select_future_time,
						Toast.LENGTH_SHORT).show();
			} else if (TextUtils.isEmpty(dbpInput.getText())
					|| TextUtils.isEmpty(sbpInput.getText())) {
				Toast.makeText(this,
						R.string.please_input_pressure_data,
						Toast.LENGTH_SHORT).show();
			} else {

				if (!DemoHXSDKHelper.getInstance().isLoggedIn()) {
					// No login, so the reading is stored as a local record, with dataSourceCode
					// and monitorType both set to "1".
					LocalHealthyMonitorRecord localHealthyMonitorRecord = new LocalHealthyMonitorRecord();
					localHealthyMonitorRecord
							.setDataSourceCode("1");
					localHealthyMonitorRecord
							.setDataSource("手工录入");
					// The sbp text goes to setBpu and the dbp text goes to setBpd.
					localHealthyMonitorRecord.setBpu(sbpInput.getText()
							.toString());
					localHealthyMonitorRecord.setBpd(dbpInput.getText()
							.toString());
					localHealthyMonitorRecord.setMonitorDate(dateView.getText()
							.toString());
					localHealthyMonitorRecord.setMonitorTime(timeView.getText()
							.toString());
					localHealthyMonitorRecord
							.setMonitorType("1");
					localHealthyMonitorRecord.setCreateDate(new Date());
					try {
						// Builds date, space, time and :00, so a time text of 08:30 ends as
						// 08:30:00. Any exception from the setter is swallowed and the record is
						// still saved.
						localHealthyMonitorRecord
								.setMonitorDateTime(dateView.getText()
										.toString()
										+ " "
										+ timeView.getText().toString()
										+ ":00");
					} catch (Exception e) {
					}
					HealthyRecordUtil.prepareRecord(localHealthyMonitorRecord);
					HealthyMonitorService monitorService = new HealthyMonitorService(
							this);
					boolean success = monitorService
							.saveRecord(localHealthyMonitorRecord);
					if (success) {
						Toast.makeText(this,
								R.string.saved_successfully,
								Toast.LENGTH_SHORT).show();
						// Tells listeners subscribed to PressureRefreshEvent that a record was added,
						// before this screen closes.
						EventBus.getDefault().post(new PressureRefreshEvent());
						finish();
					} else {
						// On failure the screen stays open with the typed values, so the user can
						// try again.
						Toast.makeText(this,
								R.string.saved_fail, Toast.LENGTH_SHORT)
								.show();
					}
				} else {
					// Logged in, so the dialog stays up while the upload runs and
					// PressureSaveCallback receives the result. In this call the dbp text is
					// passed before the sbp text.
					progressDialog.show();
					monitorService.uploadHyperRecord(
							"1",
							true,
							dateView.getText().toString(),
							timeView.getText().toString(),
							dbpInput.getText().toString(),
							sbpInput.getText().toString(),
							new PressureSaveCallback(this));
				}
			}
			break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Dismissed here so a dialog still showing after an upload does not outlive the window.
		if (progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
	}

	/**
	 * Opens a date or time picker seeded from the stored fields. The chosen value goes to a
	 * listener that is also handed the target view.
	 */
	protected Dialog showPickerDialog(TextView dataView, int id) {
		DatePickerDialog dialog = null;
		switch (id) {
		case DATE_DIALOG:
			dialog = new DatePickerDialog(this, new PressureDateSetListener2(
					this, dataView), year, month, day);

			// Stops the date picker at today; the time picker below sets no such bound.
			dialog.getDatePicker().setMaxDate(System.currentTimeMillis());
			dialog.show();
			break;
		case TIME_DIALOG:
			TimePickerDialog tdialog = null;
			tdialog = new TimePickerDialog(this, new PressureTimeSetListener(
					this, dataView), hour, minute, true);
			tdialog.show();
			break;
		}
		return null;
	}

	/** 血压值超过200时还原为修改前的输入 */
	private class PressureLimitWatcher implements TextWatcher {
		private EditText editText;

		public PressureLimitWatcher(EditText editText) {
			this.editText = editText;
		}

		String lastText;

		@Override
		public void afterTextChanged(Editable s) {
			// Single characters are not checked. Typing 2, 0, 1 checks 20 and then 201, and 201 is
			// reverted to 20.
			if (s.length() > 1) {
				float data = Float
						.parseFloat(editText.getText().toString());
				if (data > 200) {
					Toast.makeText(
							HealthyAddPressureDataActivity.this,
							R.string.exceeds_the_pressure_limit,
							Toast.LENGTH_SHORT).show();
					// Setting the text re-enters this watcher. The restored text already passed
					// the check, so no second revert follows.
					editText.setText(lastText);
					// Places the cursor after the last character of the restored text.
					editText.setSelection(editText.getText().toString()
							.length());
				}
			}
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
			// Captures the text before each edit, which afterTextChanged restores when the value
			// exceeds the limit.
			lastText = s.toString();
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
		}

	}
}
