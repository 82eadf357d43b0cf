/*
 * Click handler that finishes the same health manage activity on every click, for a second close
 * control.
 */
package com.fenvenix.shortcake_sf_patient.ui.healthy;

import android.view.View;

class ManageCloseListener implements View.OnClickListener {
    final UIHealthyManageActivity activity;

    ManageCloseListener(UIHealthyManageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.finish();
    }
}
