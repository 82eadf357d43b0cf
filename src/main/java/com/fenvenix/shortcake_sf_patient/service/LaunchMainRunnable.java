/*
 * Opens MainActivity from the service's context and then finishes that context, so the current
 * screen leaves the back stack; the context must be an Activity for the cast.
 */
package com.fenvenix.shortcake_sf_patient.service;

import android.app.Activity;
import android.content.Intent;

import com.fenvenix.shortcake_sf_patient.MainActivity;

class LaunchMainRunnable implements Runnable {
    final IndexService service;

    LaunchMainRunnable(IndexService service) {
        this.service = service;
    }

    @Override
    public void run() {
        Intent intent = new Intent();
        intent.setClass(this.service.context, MainActivity.class);
        this.service.context.startActivity(intent);
        ((Activity)this.service.context).finish();
    }
}
