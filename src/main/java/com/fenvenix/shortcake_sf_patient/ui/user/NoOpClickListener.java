/*
 * Click listener whose onClick has an empty body, so clicks on any view it is attached to cause no
 * action.
 */
package com.fenvenix.shortcake_sf_patient.ui.user;

import android.view.View;

class NoOpClickListener implements View.OnClickListener {

    final UserInfoNameActivity activity;

    NoOpClickListener(UserInfoNameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
    }
}
