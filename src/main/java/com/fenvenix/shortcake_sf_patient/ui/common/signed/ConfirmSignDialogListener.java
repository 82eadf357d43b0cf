/*
 * Handles the buttons of the dialog that confirms a health-archive submission. Confirm closes the
 * dialog, builds the checked form JSON and, when that succeeds, flags a pending submit and asks
 * the presenter to save it with the activity as result view. Cancel closes the dialog and clears
 * the flag.
 */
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
        String formJson = activity.buildCheckedFormJson();
        // A null form means the checks failed, so nothing is sent and pendingSubmit keeps whatever
        // value it had.
        if (formJson == null) {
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
