/*
 * Click handler that finishes the health manage activity it was created with on every click.
 */
package com.fenvenix.shortcake_sf_patient.ui.healthy;

import android.view.View;

class ManageBackListener implements View.OnClickListener {
    final UIHealthyManageActivity activity;

    ManageBackListener(UIHealthyManageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.finish();
    }
}
