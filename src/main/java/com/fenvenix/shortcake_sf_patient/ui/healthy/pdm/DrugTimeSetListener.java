/*
 * Completes the medication date and time. It stores the chosen hour and minute, joins them with
 * the date parts set earlier, and shows the result after a parse-and-format round trip through the
 * fragment's dateTimeFormat.
 */
package com.fenvenix.shortcake_sf_patient.ui.healthy.pdm;

import android.app.TimePickerDialog;
import android.widget.TextView;
import android.widget.TimePicker;

import java.text.ParseException;
import java.util.Date;

class DrugTimeSetListener implements TimePickerDialog.OnTimeSetListener {
    final HealthyDrugChildFragment fragment;
    private final TextView dateView;

    DrugTimeSetListener(HealthyDrugChildFragment fragment, TextView dateView) {
        this.fragment = fragment;
        this.dateView = dateView;
    }

    @Override
    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
        fragment.hour = hourOfDay + "";
        fragment.minute = minute + "";
        Date date = null;
        try {
            // For month "3", day "7", hour 9 and minute 5, the text parsed is the year followed by
            // -3-7 9:5. If parsing fails, the view keeps its old text.
            date = fragment.dateTimeFormat.parse(fragment.year + "-" + fragment.month + "-" + fragment.day + " " + fragment.hour + ":" + fragment.minute);
            dateView.setText(fragment.dateTimeFormat.format(date));
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }
}
