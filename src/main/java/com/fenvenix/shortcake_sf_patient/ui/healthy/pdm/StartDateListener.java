/*
 * Date-picker callback that records the picked date once. It sets the fragment's calendar and its
 * year, month and day fields, shows the date as yyyy-MM-dd, and then marks itself fired.
 */
package com.fenvenix.shortcake_sf_patient.ui.healthy.pdm;

import android.app.DatePickerDialog;
import android.text.format.DateFormat;
import android.widget.DatePicker;
import android.widget.TextView;

class StartDateListener implements DatePickerDialog.OnDateSetListener{
    final HealthyPeakFlowValuesFragment fragment;
    boolean fired;
    private final TextView dateView;
    StartDateListener(HealthyPeakFlowValuesFragment fragment,TextView tv){
        this.fragment = fragment;
        this.dateView = tv;
        fired = false;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        if (!fired) {
            fragment.calendar.set(year, monthOfYear, dayOfMonth);
            fragment.year = year;
            // The month is stored zero-based, as the picker delivers it.
            fragment.month = monthOfYear;
            fragment.day = dayOfMonth;
            dateView.setText(DateFormat.format(
                    "yyyy-MM-dd",
                    fragment.calendar));
            // Later calls on this listener are ignored for as long as fired stays true.
            fired = true;
        }
    }
}
