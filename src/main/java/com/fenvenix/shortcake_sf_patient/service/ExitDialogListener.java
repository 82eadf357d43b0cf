/*
 * Dialog click handler that, whichever button is pressed, cancels the IndexService download
 * handler, cancels notification 111 and finishes the activity held as the service context.
 */
package com.fenvenix.shortcake_sf_patient.service;

import android.app.Activity;
import android.content.DialogInterface;

class ExitDialogListener implements DialogInterface.OnClickListener {
    final IndexService service;

    ExitDialogListener(IndexService service) {
        this.service = service;
    }

    @Override 
    public void onClick(DialogInterface dialog, int which) {
        this.service.downloadHandler.cancel();
        this.service.notificationManager.cancel(111);
        ((Activity) this.service.context).finish();
    }
}
