/*
 * Handles the update dialog's buttons. Button 5 sets the shared updating flag and schedules
 * DelayedFinishRunnable after 1500 ms; any other button finishes the activity at once.
 */
package com.fenvenix.shortcake_sf_patient.service;

import android.app.Activity;
import android.os.Handler;

import com.umeng.update.UmengDialogButtonListener;

class UpdateDialogButtonListener implements UmengDialogButtonListener {
    final IndexUMService service;

    UpdateDialogButtonListener(IndexUMService service) {
        this.service = service;
    }

    @Override
    public void onClick(int button) {
        switch(button) {
        case 5:
            this.service.updating = true;
            (new Handler()).postDelayed(new DelayedFinishRunnable(this), 1500L);
            break;
        case 6:
            ((Activity)this.service.context).finish();
            break;
        default:
            ((Activity)this.service.context).finish();
        }

    }
}
