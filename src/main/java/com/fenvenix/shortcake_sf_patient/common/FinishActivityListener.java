/*
 * Click handler that finishes the given activity, such as a back or close button would.
 */
package com.fenvenix.shortcake_sf_patient.common;

import android.app.Activity;
import android.view.View;

class FinishActivityListener implements View.OnClickListener {
    final Activity activity;

    FinishActivityListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
