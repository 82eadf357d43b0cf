package com.fenvenix.shortcake_sf_patient.ui.common.signed;

import com.fenvenix.shortcake_sf_patient.widget.SimpleDialog;

class ConfirmSignDialogListener implements SimpleDialog.ConfirmCallback {
    final SignedHealthyProfileActivity activity;
    private final SimpleDialog dialog;

    ConfirmSignDialogListener(SignedHealthyProfileActivity activity, SimpleDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onConfirm() {
        dialog.dismiss();
        activity.pendingSubmit = true;
        activity.presenter.saveHealthArchive(
                activity.buildFormJson(),
                activity);
    }

    @Override
    public void onCancel() {
        dialog.dismiss();
        activity.pendingSubmit = false;
    }
}
