/*
 * Closes the appointment reminder screen when its back control is clicked, by finishing the
 * activity it was given.
 */
package com.fenvenix.shortcake_sf_patient.ui.msg;

import android.view.View;

class AppointRemindBackListener implements View.OnClickListener {
    final UIAppointRemindActivity activity;

    AppointRemindBackListener(UIAppointRemindActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.finish();

    }


}
