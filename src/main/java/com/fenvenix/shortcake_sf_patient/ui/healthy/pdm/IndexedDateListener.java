/*
 * Date-picker callback for one of several indexed date fields. It writes the picked date into the
 * fragment's shared calendar, stores it in fragment.pickerDates under this listener's index, and
 * shows it as yyyy-MM-dd in its text view.
 */
package com.fenvenix.shortcake_sf_patient.ui.healthy.pdm;

import android.app.DatePickerDialog;
import android.text.format.DateFormat;
import android.widget.DatePicker;
import android.widget.TextView;

import java.util.Calendar;
import java.util.Date;

class IndexedDateListener implements DatePickerDialog.OnDateSetListener{
    final HealthyPeakFlowValuesHistoryFragment fragment;
    /**
     * The body of onDateSet runs only while this is false.
     */
    boolean fired;
    private final TextView dateView;
    private final int index;
    IndexedDateListener(HealthyPeakFlowValuesHistoryFragment fragment, int index, TextView tv){
        this.fragment = fragment;
        this.index = index;
        this.dateView = tv;
        this.fired = false;
    }
    @Override
    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        if(!fired){
            fragment.calendar.set(year, monthOfYear, dayOfMonth);
            final Calendar now = Calendar.getInstance();
            now.setTime(new Date());
            // The month is zero-based as the picker delivers it, so January is stored as 0, the
            // same form Calendar.set takes.
            int[] dates = new int[]{year, monthOfYear, dayOfMonth};
            fragment.pickerDates.put(index, dates);
            dateView.setText(DateFormat.format(
                    "yyyy-MM-dd",
                    fragment.calendar));
        }
    }
}
