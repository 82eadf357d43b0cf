/*
 * Applies a date chosen in a picker to the history fragment. The fragment's shared calendar moves
 * to that date, the values are filed under this picker's index in dateRanges, and the text view
 * shows the date as yyyy-MM-dd.
 */
package com.fenvenix.shortcake_sf_patient.ui.healthy.pdm;

import android.app.DatePickerDialog;
import android.text.format.DateFormat;
import android.widget.DatePicker;
import android.widget.TextView;

import java.util.Calendar;
import java.util.Date;

class AsthmaDateSetListener implements DatePickerDialog.OnDateSetListener {
    final HealthyAsthmaControlHistoryFragment fragment;
    private final TextView dateView;
    private final int pickerIndex;
    /**
     * While true, every pick is ignored and nothing is stored or shown.
     */
    boolean suppressed;

    AsthmaDateSetListener(HealthyAsthmaControlHistoryFragment fragment, int index, TextView view) {
        this.fragment = fragment;
        this.pickerIndex = index;
        this.dateView = view;
        this.suppressed = false;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        if (!suppressed) {
            fragment.calendar.set(year, monthOfYear, dayOfMonth);

            Date today = new Date();
            Calendar cal = Calendar.getInstance();
            cal.setTime(today);

            // monthOfYear is zero-based, as in Calendar, so picking March stores 2 while the text
            // view shows 03.
            int[] tempdates = { year, monthOfYear, dayOfMonth };
            fragment.dateRanges.put(pickerIndex, tempdates);
            dateView.setText(DateFormat.format("yyyy-MM-dd", fragment.calendar));
        }
    }
}
