/*
 * Click listener that starts a fixed activity class from the given activity; it ignores which view
 * was clicked, so one instance can serve several views.
 */
package com.fenvenix.shortcake_sf_patient.ui.healthy;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

class OpenScreenClickListener implements View.OnClickListener {
    final Activity activity;
    private final Class<? extends Activity> screen;

    OpenScreenClickListener(Activity activity, Class<? extends Activity> screen) {
        this.activity = activity;
        this.screen = screen;
    }

    @Override
    public void onClick(View v) {
        activity.startActivity(new Intent(activity, screen));
    }
}
