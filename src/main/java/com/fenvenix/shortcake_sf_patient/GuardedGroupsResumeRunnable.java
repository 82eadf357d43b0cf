/*
 * Same refresh as the unguarded group runnables, main UI first and then the group list screen's
 * onResume if it is on top, except any exception is caught and logged with its message instead of
 * propagating.
 */
package com.fenvenix.shortcake_sf_patient;

import com.easemob.util.EMLog;
import com.fenvenix.shortcake_sf_patient.hx.activity.GroupsActivity;
import com.fenvenix.shortcake_sf_patient.hx.utils.ActivityUtils;

class GuardedGroupsResumeRunnable implements Runnable {
    final MainActivity.MyGroupChangeListener listener;

    GuardedGroupsResumeRunnable(MainActivity.MyGroupChangeListener listener) {
        this.listener = listener;
    }

    public void run() {
        try {
            this.listener.mainActivity.refreshUI();
            if (ActivityUtils.getTopActivity(this.listener.mainActivity)
                    .equals(GroupsActivity.class.getName()))
                GroupsActivity.instance.onResume();
        } catch (Exception e) {
            // Logged under the MainActivity tag so it appears with the activity's own logs.
            EMLog.e("MainActivity", "refresh exception " + e.getMessage());
        }
    }
}
