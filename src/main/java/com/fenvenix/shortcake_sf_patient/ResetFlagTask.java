/*
 * Timer task that sets the static MainActivity.reloginInProgress flag back to false when it fires.
 */
package com.fenvenix.shortcake_sf_patient;

import java.util.TimerTask;

class ResetFlagTask extends TimerTask {
    final MainActivity activity;

    ResetFlagTask(MainActivity act) {
        activity = act;
    }

    @Override
    public void run() {
        MainActivity.reloginInProgress = false;
    }
}
