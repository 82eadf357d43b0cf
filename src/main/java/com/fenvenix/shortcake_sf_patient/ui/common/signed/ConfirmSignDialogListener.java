package com.fenvenix.shortcake_sf_patient.ui.common.signed;

import android.widget.Toast;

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
        String formJson;
        try {
            formJson = activity.buildFormJson();
        } catch (NumberFormatException ex) {
            Toast.makeText(activity, "请输入有效的身高和体重", Toast.LENGTH_SHORT).show();
            return;
        }
        activity.pendingSubmit = true;
        activity.presenter.saveHealthArchive(
                formJson,
                activity);
    }

    @Override
    public void onCancel() {
        dialog.dismiss();
        activity.pendingSubmit = false;
    }
}
