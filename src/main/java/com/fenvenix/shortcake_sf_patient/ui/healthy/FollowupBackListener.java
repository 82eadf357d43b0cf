/*
 * Click handler that closes the follow-up activity it was built with by calling finish on every
 * click.
 */
package com.fenvenix.shortcake_sf_patient.ui.healthy;

import android.view.View;

class FollowupBackListener implements View.OnClickListener {
    final HealthyFollowupActivity activity;

    FollowupBackListener(HealthyFollowupActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.finish();
    }
}
