/*
 * Closes the follow-up reminder screen when its back control is clicked, by finishing the activity
 * it was given.
 */
package com.fenvenix.shortcake_sf_patient.ui.msg;

import android.view.View;

class FollowupRemindBackListener implements View.OnClickListener {
    final UIFollowupRemindActivity activity;

    FollowupRemindBackListener(UIFollowupRemindActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.finish();

    }


}
