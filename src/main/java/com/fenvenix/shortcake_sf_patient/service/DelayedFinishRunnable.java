/*
 * Finishes the activity held by the shared service after a delay, but only while that service's
 * updating flag is still set.
 */
package com.fenvenix.shortcake_sf_patient.service;

import android.app.Activity;

class DelayedFinishRunnable implements Runnable {
    final UpdateDialogButtonListener parent;

    DelayedFinishRunnable(UpdateDialogButtonListener parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        if(this.parent.service.updating) {
            ((Activity)this.parent.service.context).finish();
        }

    }
}
