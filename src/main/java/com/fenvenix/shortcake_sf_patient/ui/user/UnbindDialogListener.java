/*
 * Confirm and cancel handler for the activity's unbind dialog: both close the dialog, and only
 * confirm goes on to send the card unbind request.
 */
package com.fenvenix.shortcake_sf_patient.ui.user;

import com.fenvenix.shortcake_sf_patient.widget.SimpleDialog;

class UnbindDialogListener implements SimpleDialog.ConfirmCallback {

	final UserInfoActivity activity;

	UnbindDialogListener(UserInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onConfirm() {
		activity.unbindDialog.dismiss();
		activity.unbindCard();
	}

	@Override
	public void onCancel() {
		activity.unbindDialog.dismiss();
	}
}
