/*
 * Confirms the date in the medication time dialog. It copies the picker's year, month and day into
 * the fragment as strings, raising the zero-based month by one. It then opens the time picker and
 * closes this dialog.
 */
package com.fenvenix.shortcake_sf_patient.ui.healthy.pdm;

import android.content.DialogInterface;
import android.widget.DatePicker;
import android.widget.TextView;

///////////////////////////////////////////////////////////////////////////////////////////////////
// invoked by
// [HealthyDrugChildFragment]

/**
 * 设置日期
 */
class DrugDateConfirmListener implements DialogInterface.OnClickListener {
    final HealthyDrugChildFragment fragment;
    private final DatePicker picker;
    private final TextView view;

    DrugDateConfirmListener(HealthyDrugChildFragment fragment, DatePicker picker, TextView view) {
        this.fragment = fragment;
        this.picker = picker;
        this.view = view;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        fragment.year = picker.getYear() + "";
        fragment.month = (picker.getMonth() + 1) + "";
        fragment.day = picker.getDayOfMonth() + "";
        // The date fields must be set before the time picker opens, because DrugTimeSetListener
        // joins them with the chosen time.
        HealthyDrugChildFragment.openTimePicker(fragment, fragment.calendar, view);
        dialog.cancel();
    }
}
