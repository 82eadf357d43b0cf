/*
 * Handles a dialog click by finishing the activity held as the service's context, whichever button
 * was pressed; the cast requires that context to be an Activity.
 */
package com.fenvenix.shortcake_sf_patient.service;

import android.app.Activity;
import android.content.DialogInterface;

class FinishOnClickListener implements DialogInterface.OnClickListener {
    final IndexUMService service;

    FinishOnClickListener(IndexUMService service) {
        this.service = service;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        ((Activity)this.service.context).finish();
    }
}
