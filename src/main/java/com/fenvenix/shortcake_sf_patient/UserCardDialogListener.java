/*
 * Handles the main activity's card-binding dialog buttons: confirm dismisses the dialog and opens
 * the card binding screen, cancel only dismisses it.
 */
package com.fenvenix.shortcake_sf_patient;

import android.content.Intent;

import com.fenvenix.shortcake_sf_patient.ui.user.UserCardNoBindingActivity;
import com.fenvenix.shortcake_sf_patient.widget.SimpleDialog;

class UserCardDialogListener implements SimpleDialog.ConfirmCallback {
    final MainActivity mainActivity;

    UserCardDialogListener(MainActivity mainActivity) {
        super();
        this.mainActivity = mainActivity;
    }

    @Override
    public void onConfirm() {
        // bindCardDialog must be set before either button fires, since both callbacks dereference
        // it.
        mainActivity.bindCardDialog.dismiss();
        Intent intent = new Intent(mainActivity, UserCardNoBindingActivity.class);
        mainActivity.startActivity(intent);
    }

    @Override
    public void onCancel() {
        mainActivity.bindCardDialog.dismiss();
    }
}
