/*
 * Copies a date picked in a DatePickerDialog into the edit activity's shared calendar and shows it
 * in the given text view as "yyyy-MM-dd HH:mm". A one-shot flag makes each listener instance act
 * on its first callback only.
 */
package com.fenvenix.shortcake_sf_patient.ui.healthy;

import android.app.DatePickerDialog;
import android.text.format.DateFormat;
import android.widget.DatePicker;
import android.widget.TextView;

/**
 * 描述：血糖编辑界面日期选择事件监听
 */
class GlucoseDateSetListener2 implements DatePickerDialog.OnDateSetListener {
    final HealthyGlucoseDetailsMsgActivity activity;

private final TextView dateView;
/**
 * Set after the first onDateSet, so later callbacks to this instance do nothing and each new pick
 * needs a new listener.
 */
boolean handled;

GlucoseDateSetListener2(HealthyGlucoseDetailsMsgActivity activity, final TextView dateView) {
        this.activity = activity;
        this.dateView = dateView;
        handled = false;
        }


/*
 * 处理日期选择事件
 * @see
 * android.app.DatePickerDialog.OnDateSetListener#onDateSet(android.widget.DatePicker
 * , int, int, int)
 */
@Override
public void onDateSet(final DatePicker view, final int year,
final int monthOfYear, final int dayOfMonth) {
        if (!handled) {
        // Only year, month and day change. Hour and minute already in the calendar are kept, so
        // the shown time part comes from earlier state.
        activity.calendar.set(year, monthOfYear, dayOfMonth);


        dateView.setText(DateFormat.format("yyyy-MM-dd HH:mm", activity.calendar));

            handled = true;
        }
        }


        }
