/*
 * Handles the unsign confirmation dialog. Confirm asks userService to end the signing between the
 * logged-in username and the doctorId extra, then closes unsignDialog. Cancel only closes the
 * dialog.
 */
package com.fenvenix.shortcake_sf_patient.ui.common.signed;

import com.fenvenix.shortcake_sf_patient.SysApplication;
import com.fenvenix.shortcake_sf_patient.widget.SimpleDialog;

class SignedDoctorDetailDialogListener implements SimpleDialog.ConfirmCallback {
    final SignedDoctorDetailActivity activity;

    SignedDoctorDetailDialogListener(SignedDoctorDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        // The request is issued before the dialog is dismissed.
        activity.userService.terminateSign(
                SysApplication.getInstance().getUsername(),
                activity.getIntent().getStringExtra("doctorId"));
        activity.unsignDialog.dismiss();
    }

    @Override
    public void onCancel() {
        activity.unsignDialog.dismiss();
    }
}
