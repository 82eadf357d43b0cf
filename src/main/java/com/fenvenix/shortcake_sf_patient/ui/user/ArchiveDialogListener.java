/*
 * Callback for the family sign archive page's unbind dialog: confirming asks the user service to
 * terminate the signing between the logged-in user and the member's doctor, and cancelling closes
 * the unbind dialog.
 */
package com.fenvenix.shortcake_sf_patient.ui.user;

import com.fenvenix.shortcake_sf_patient.SysApplication;
import com.fenvenix.shortcake_sf_patient.widget.SimpleDialog;

class ArchiveDialogListener implements SimpleDialog.ConfirmCallback {
	final UserFamilySignArchiveActivity activity;

	ArchiveDialogListener(UserFamilySignArchiveActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onConfirm() {
		// 申请解约
		activity.userService.terminateSign(SysApplication.getInstance()
				.getUsername(), activity.familyBean.getDoctorId());
	}

	@Override
	public void onCancel() {
		// The null and isShowing checks let cancel run safely even when the dialog was never built
		// or is already closed.
		if(activity.unbindDialog != null && activity.unbindDialog.isShowing()){
			activity.unbindDialog.dismiss();
		}
	}
};
