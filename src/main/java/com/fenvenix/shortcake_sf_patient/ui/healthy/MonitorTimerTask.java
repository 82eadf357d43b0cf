/*
 * Timer task for the self-monitor activity. It clears the activity's delayResume flag, then posts
 * glucose and pressure refresh events on the default EventBus. It runs on the Timer's background
 * thread, not the UI thread.
 */
package com.fenvenix.shortcake_sf_patient.ui.healthy;

import com.fenvenix.shortcake_sf_patient.common.RefreshEvents;

import java.util.TimerTask;
import de.greenrobot.event.EventBus;

class MonitorTimerTask extends TimerTask {
    final NewHealthySelfMonitorActivity activity;

    MonitorTimerTask(NewHealthySelfMonitorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.delayResume = false;
        EventBus.getDefault().post(new RefreshEvents.GlucoseRefresh());
        EventBus.getDefault().post(new RefreshEvents.PressureRefresh());
    }
}
