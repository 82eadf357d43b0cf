/*
 * Peak-flow entry page: the user picks a date no later than now and a morning or afternoon period,
 * types a value and saves it to the server with the session token, and another button opens the
 * history screen. Field initialisers take today's date and the current AM/PM as defaults, and the
 * period is held as an "AM" or "PM" code while the view shows the matching label.
 */
package com.fenvenix.shortcake_sf_patient.ui.healthy.pdm;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.fenvenix.shortcake_sf_patient.R;
import com.fenvenix.shortcake_sf_patient.SysApplication;
import com.fenvenix.shortcake_sf_patient.service.PdmMonitorApi;
import com.fenvenix.shortcake_sf_patient.util.StringUtil;

import java.util.Calendar;

public class HealthyPeakFlowValuesFragment extends Fragment implements View.OnClickListener {
	EditText inputEdit;
	Context context;
	Calendar calendar = Calendar.getInstance();
	/**
	 * Read from the calendar once when the fragment is constructed and used as the date picker's
	 * starting selection.
	 */
	int year = calendar.get(Calendar.YEAR), month = calendar.get(Calendar.MONTH), day = calendar.get(Calendar.DAY_OF_MONTH);
	TextView meridiemView;
	String[] meridiemOptions = {"上午", "下午"};
	/**
	 * Holds the code sent to the server; onCreateView maps "AM" to index 0 and anything else to
	 * index 1 of meridiemOptions for display.
	 */
	String meridiem = calendar.get(Calendar.AM_PM) == Calendar.AM ? "AM" : "PM";
	private TextView dateView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.healthy_pdm_peak_folw_values, container, false);
		context = getActivity();
		dateView = (TextView) rootView.findViewById(R.id.peak_folw_values_date_time);
		dateView.setText(DateFormat.format("yyyy-MM-dd", calendar));
		meridiemView = (TextView) rootView.findViewById(R.id.peak_folw_values_period);
		meridiemView.setText(meridiemOptions["AM".equals(meridiem) ? 0 : 1]);
		inputEdit = (EditText) rootView.findViewById(R.id.peak_folw_values_detection_value);
		inputEdit.addTextChangedListener(new PefLimitWatcher(this));
		dateView.setOnClickListener(this);
		meridiemView.setOnClickListener(this);
		rootView.findViewById(R.id.peak_folw_values_save).setOnClickListener(this);
		rootView.findViewById(R.id.peak_folw_values_more_data).setOnClickListener(this);
		return rootView;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.peak_folw_values_date_time:
			DatePickerDialog picker = new DatePickerDialog(context, new StartDateListener(this, dateView), year, month, day);
			// Caps the picker at the current moment so no future date can be chosen.
			picker.getDatePicker().setMaxDate(System.currentTimeMillis());
			picker.show();
			break;
		case R.id.peak_folw_values_period:
			new AlertDialog.Builder(context).setItems(meridiemOptions, new MeridiemClickListener(this)).show();
			break;
		case R.id.peak_folw_values_save:
			String pef = inputEdit.getText().toString();
			// Blank input shows a toast and breaks out of the switch without sending anything.
			if (StringUtil.isBlank(pef)) {
				Toast.makeText(context, "请输入峰流速值", Toast.LENGTH_SHORT).show();
				break;
			}
			// Sends the date text exactly as shown in the view, which starts in yyyy-MM-dd form;
			// the reply is handled by SavePefHandler.
			new PdmMonitorApi(context, new SavePefHandler(this, context)).submitPefRecord(dateView.getText().toString(),
					meridiem, SysApplication.getInstance().getToken(), Float.parseFloat(pef));
			break;
		case R.id.peak_folw_values_more_data:
			startActivity(new Intent(context, HealthyPdmHistoryDataActivity.class));
			break;
		}
	}
}
