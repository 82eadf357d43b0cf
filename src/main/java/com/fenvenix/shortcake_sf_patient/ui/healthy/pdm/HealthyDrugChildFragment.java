/*
 * Lets the user pick a date and time for a drug entry shown in one text field. The field starts at
 * the current time in yyyy-MM-dd HH:mm. Tapping it opens a dialog with a DatePicker capped at now,
 * whose confirm and cancel listeners receive this fragment. Same-package listeners call
 * openTimePicker to open a 24-hour TimePickerDialog, and canShowTimePicker lets only one time
 * dialog appear per date dialog.
 */
package com.fenvenix.shortcake_sf_patient.ui.healthy.pdm;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.TextView;

import com.fenvenix.shortcake_sf_patient.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class HealthyDrugChildFragment extends Fragment implements
		View.OnClickListener {
	private View rootView;
	private TextView dateTimeView;
	private Context context;
	String timeValue;
	String secondValue;
	String minuteValue;
	String hourValue;
	String dayValue;
	String year, month, day, hour, minute;
	Calendar calendar;
	/**
	 * Format of the text shown in dateTimeView.
	 */
	SimpleDateFormat dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
	/**
	 * Reset to true by each showDatePicker and cleared when a time dialog is shown, so only the
	 * first time-picker request after a date dialog appears.
	 */
	private boolean canShowTimePicker = true;
 
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

		if (rootView == null) {
			rootView = inflater.inflate(R.layout.healthy_pdm_drug_child,
					container, false);
		}
		ViewGroup parent = (ViewGroup) rootView.getParent();
		if (parent != null) { 
			parent.removeView(rootView);
		}
		// The reused view is detached from its old parent above, and its text is reset to now on
		// every view creation.
		this.bindViews();
		this.setCurrentDateTime();	
		return rootView;
	}

	private void bindViews() {
		this.dateTimeView = (TextView) rootView.findViewById(R.id.drug_date_time);	
		this.dateTimeView.setOnClickListener(this); 
	}
 
	/****
	 * 设置当前日期时间
	 */
	private void setCurrentDateTime() { 
		String dateTime = dateTimeFormat.format(new Date());
		this.dateTimeView.setText(dateTime);
		
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		context=activity;
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.drug_date_time:
			// Now in milliseconds, used as the latest selectable date.
			long l= System.currentTimeMillis();
			this.showDatePicker(dateTimeView,l);
			break;
			default:
				break;		
		}		
	}
  
	/***
	 *  DatePicker
	 * @param dateField
	 * @param inputDate
	 */
	private void showDatePicker(final TextView dateField, long inputDate) {
		AlertDialog.Builder adb = new AlertDialog.Builder(this.context);
		final DatePicker datePicker = new DatePicker(this.context);
		calendar = Calendar.getInstance();
		datePicker.setMaxDate(inputDate);	
		// Starts on today's date, with no change listener attached.
		datePicker.init(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH), null);
		// Hides the calendar view beside the date fields.
		datePicker.setCalendarViewShown(false);
		
		adb.setView(datePicker);
		adb.setPositiveButton(R.string.confirm, new DrugDateConfirmListener(this, datePicker, dateField));
		adb.setNegativeButton(R.string.cancel, new DrugDialogCancelListener(this));
		adb.create().show();
		this.canShowTimePicker=true;
	}

	/***
	 * 供同包的监听器打开时间选择器
	 */
	static void openTimePicker(HealthyDrugChildFragment fragment, Calendar calendar, TextView timeView) {
		fragment.showTimePicker(calendar, timeView);
	}

	/***
	 * 时间选择器
	 * @param calendar
	 * @param timeView
	 */
	private void showTimePicker(final Calendar calendar, TextView timeView) {
		  
		// The dialog is built on every call but shown only while canShowTimePicker is true;
		// 24-hour mode is on.
		Dialog dialog = new TimePickerDialog(this.context, new DrugTimeSetListener(this, timeView), calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), true);
		if(this.canShowTimePicker){			
			dialog.show();
			this.canShowTimePicker=false;
		}		
	}

}
