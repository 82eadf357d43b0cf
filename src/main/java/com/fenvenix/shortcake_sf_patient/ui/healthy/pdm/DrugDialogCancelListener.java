/*
 * Cancels the dialog it is attached to; the held fragment is never read, so no date or time fields
 * change.
 */
package com.fenvenix.shortcake_sf_patient.ui.healthy.pdm;

import android.content.DialogInterface;

/**
 * 取消时间设置框
 */
class DrugDialogCancelListener implements DialogInterface.OnClickListener {
    final HealthyDrugChildFragment fragment;

    DrugDialogCancelListener(HealthyDrugChildFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
