/*
 * Handles a date picked for one end of the pressure history range, identified by pos, and reloads
 * records only when the range stays ordered. It writes the pick into the activity's shared
 * calendar and into the given date view, then parses both range views with the activity's
 * dateFormat. A valid range stores the pick in dateMap under pos, then loads records remotely when
 * logged in and locally otherwise. An end date before the start restores the date last stored for
 * pos and shows a toast.
 */
package com.fenvenix.shortcake_sf_patient.ui.healthy;

import android.app.DatePickerDialog;
import android.text.format.DateFormat;
import android.widget.DatePicker;
import android.widget.TextView;
import android.widget.Toast;

import com.fenvenix.shortcake_sf_patient.R;
import com.fenvenix.shortcake_sf_patient.hx.DemoHXSDKHelper;

import java.text.ParseException;
import java.util.Date;

class PressureDateSetListener implements DatePickerDialog.OnDateSetListener {
	final HealthyPressureHistroyDataActivity activity;
	private final TextView dateView;
	private final int pos;
	/**
	 * Set after the first onDateSet call and never reset, so each instance acts on one pick only.
	 */
	boolean handled;

	PressureDateSetListener(HealthyPressureHistroyDataActivity activity,
			TextView dateView, int pos) {
		this.activity = activity;
		this.dateView = dateView;
		this.pos = pos;
		this.handled = false;
		
	}

	@Override
	public void onDateSet(DatePicker view, int year, int month, int day) {
        //为了防止日历对话框调用的点击事件重复触发
		if (!handled){
			// 得到选中的日期
			activity.calendar.set(year, month, day);
			
			// Held as year, zero-based month and day, the same order used to restore the calendar
			// below.
			int[] date = { year, month, day };
			// 在用户选择自定义日期后直接在控件上显示
			dateView.setText(DateFormat.format("yyyy-MM-dd", activity.calendar));
			try {
				Date start = activity.dateFormat.parse(activity.startDateView
						.getText().toString());
				Date end = activity.dateFormat.parse(activity.endDateView
						.getText().toString());
				// Equal start and end dates count as a valid range.
				if (end.getTime() >= start.getTime()){
					
					activity.dateMap.put(pos, date);
					
					if (DemoHXSDKHelper.getInstance().isLoggedIn()) {
						activity.loadRemoteRecords(activity.startDateView.getText().toString(), activity.endDateView
						.getText().toString());
					} else {
						try {
							activity.loadLocalRecords(activity.startDateView.getText().toString(), activity.endDateView
									.getText().toString());
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				
				}else{
					// Relies on dateMap already holding an entry for pos. The rejected date is
					// never stored, so the view falls back to the last accepted one.
					activity.calendar.set(activity.dateMap.get(pos)[0], activity.dateMap
							.get(pos)[1], activity.dateMap.get(pos)[2]);
					dateView.setText(DateFormat.format("yyyy-MM-dd", activity.calendar));
					Toast toast = Toast.makeText(activity,activity.getResources()
							.getString(R.string.start_date_can_greate_end_date), Toast.LENGTH_SHORT);
					toast.show();
				}
			} catch (ParseException e) {
				e.printStackTrace();
			}
			this.handled = true;
		}
		

	}

}
