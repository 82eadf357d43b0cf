/*
 * Closes UserInfoNameActivity when its back control is clicked, by calling finish on the stored
 * activity.
 */
package com.fenvenix.shortcake_sf_patient.ui.user;

import android.view.View;

class NameBackClickListener implements View.OnClickListener {

    final UserInfoNameActivity activity;

    NameBackClickListener(UserInfoNameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
