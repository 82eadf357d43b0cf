package com.fenvenix.shortcake_sf_patient.ui.user;

import com.fenvenix.shortcake_sf_patient.widget.SimpleDialog;

class LogoutDialogListener implements SimpleDialog.ConfirmCallback {

	final UserSetActivity activity;

	LogoutDialogListener(UserSetActivity activity) {
		this.activity = activity;
		
	}
	@Override
	public void onConfirm() {
		// The dialog is dismissed before logout so that the progress dialog can show in its
		// place.
		activity.logoutDialog.dismiss();
		activity.logout() ;
	}

	@Override
	public void onCancel() {
		activity.logoutDialog.dismiss();
	}

}
