/*
 * Click handler that closes LoginActivity by calling finish on it, and it keeps no other state.
 */
package com.fenvenix.shortcake_sf_patient;

import android.view.View;

class CloseClickListener2 implements View.OnClickListener {
    final LoginActivity activity;
    CloseClickListener2(LoginActivity act) {
        activity = act;
    }
    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
