/*
 * Time picker callback for glucose entry. It stores hour and minute on the activity, rebuilds the
 * activity's calendar from its year, month and day plus this time, and shows the result on
 * timeView using the activity's timeFormat.
 */
package com.fenvenix.shortcake_sf_patient.ui.healthy;

import android.app.TimePickerDialog;
import android.widget.TextView;
import android.widget.TimePicker;

class GlucoseTimeSetListener implements TimePickerDialog.OnTimeSetListener {
    final HealthyAddGlucoseDataActivity activity;
    private final TextView timeView;
    boolean handled;

    GlucoseTimeSetListener(HealthyAddGlucoseDataActivity activity, TextView timeView) {
        this.activity = activity;
        this.timeView = timeView;
        this.handled = false;
    }

    @Override
    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
        // Only the first callback per instance is applied. The date comes from the activity's
        // fields, not the calendar, so a date set earlier by the date listener is kept.
        if (!this.handled) {
            this.activity.hour = hourOfDay;
            this.activity.minute = minute;
            this.activity.calendar.set(this.activity.year, this.activity.month, this.activity.day, this.activity.hour, this.activity.minute);
            this.timeView.setText(this.activity.timeFormat.format(this.activity.calendar.getTime()));
            this.handled = true;
        }
    }
}
