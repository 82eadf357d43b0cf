/*
 * Runs the main activity's UI refresh and, only while the group list screen is on top, its
 * onResume through the static instance.
 */
package com.fenvenix.shortcake_sf_patient;

import com.fenvenix.shortcake_sf_patient.hx.activity.GroupsActivity;
import com.fenvenix.shortcake_sf_patient.hx.utils.ActivityUtils;

class GroupsResumeRunnable implements Runnable {
    final MainActivity.MyGroupChangeListener listener;

    GroupsResumeRunnable(MainActivity.MyGroupChangeListener listener) {
        this.listener = listener;
    }

    public void run() {
        this.listener.mainActivity.refreshUI();
        // Relies on GroupsActivity.instance being set whenever that screen is on top.
        if (ActivityUtils.getTopActivity(this.listener.mainActivity).equals(GroupsActivity.class.getName()))
            GroupsActivity.instance.onResume();
    }
}
