/*
 * Dialog button handler that closes the dialog and then asks SysApplication to exit the app.
 */
package com.fenvenix.shortcake_sf_patient.common;

import android.content.Context;
import android.content.DialogInterface;

import com.fenvenix.shortcake_sf_patient.SysApplication;

class DismissAndLogoutListener implements DialogInterface.OnClickListener {
    final Context context;

    DismissAndLogoutListener(Context context) {
        this.context = context;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The dialog is dismissed first, so it is gone before the app exits.
        dialog.dismiss();
        SysApplication.getInstance().exitApp();
    }
}
