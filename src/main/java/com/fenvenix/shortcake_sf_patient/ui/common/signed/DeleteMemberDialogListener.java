/*
 * Handles the delete-member dialog, and both buttons close it. Confirm also asks the presenter to
 * delete the relation for the memberId extra of the activity's intent, and the activity receives
 * the result.
 */
package com.fenvenix.shortcake_sf_patient.ui.common.signed;

import com.fenvenix.shortcake_sf_patient.widget.SimpleDialog;

class DeleteMemberDialogListener implements SimpleDialog.ConfirmCallback {
    final SignedHealthyProfileActivity activity;
    private final SimpleDialog dialog;

    DeleteMemberDialogListener(SignedHealthyProfileActivity activity, SimpleDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onConfirm() {
        dialog.dismiss();
        // memberId is the extra that FamilyMemberItemClickListener puts when it opens a member's
        // profile. When the extra is absent, getStringExtra passes null.
        activity.presenter.deleteRelation(
                activity.getIntent().getStringExtra("memberId"),
                activity);
    }

    @Override
    public void onCancel() {
        dialog.dismiss();
    }
}
