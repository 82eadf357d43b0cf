/*
 * Applies a morning/afternoon choice from a list dialog: it shows the chosen option's label in
 * fragment.meridiemView and sets fragment.meridiem.
 */
package com.fenvenix.shortcake_sf_patient.ui.healthy.pdm;

import android.content.DialogInterface;

class MeridiemClickListener implements DialogInterface.OnClickListener{
    final HealthyPeakFlowValuesFragment fragment;
    MeridiemClickListener(HealthyPeakFlowValuesFragment fragment){
        this.fragment = fragment;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        fragment.meridiemView.setText(fragment.meridiemOptions[which]);
        // Index 0 gives "AM"; every other index gives "PM".
        if (which == 0) {
            fragment.meridiem = "AM";
        } else {
            fragment.meridiem = "PM";
        }
    }
}
