/*
 * Date picker callback for glucose entry. It copies the chosen date into the activity's calendar
 * and its year, month and day fields, then shows the date on dateView as yyyy-MM-dd.
 */
package com.fenvenix.shortcake_sf_patient.ui.healthy;

import android.app.DatePickerDialog;
import android.text.format.DateFormat;
import android.widget.DatePicker;
import android.widget.TextView;

class GlucoseDateSetListener implements DatePickerDialog.OnDateSetListener {
    final HealthyAddGlucoseDataActivity activity;
    private final TextView dateView;
    boolean handled;

    GlucoseDateSetListener(HealthyAddGlucoseDataActivity activity, TextView dateView) {
        this.activity = activity;
        this.dateView = dateView;
        this.handled = false;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        // The handled flag lets only the first callback through, so each instance applies one
        // date. monthOfYear is zero-based, as Calendar.set expects. The time listener rebuilds the
        // calendar from these three fields, so they must hold the chosen date before a time is
        // picked.
        if (!this.handled) {
            this.activity.calendar.set(year, monthOfYear, dayOfMonth);
            this.activity.year = year;
            this.activity.month = monthOfYear;
            this.activity.day = dayOfMonth;
            this.dateView.setText(DateFormat.format("yyyy-MM-dd", this.activity.calendar));
            this.handled = true;
        }
    }
}
