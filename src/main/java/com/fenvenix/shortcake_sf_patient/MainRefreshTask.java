/*
 * Runnable that only calls the main activity's refreshUI, for code that expects a task.
 */
package com.fenvenix.shortcake_sf_patient;

class MainRefreshTask implements Runnable {
    final MainActivity mainActivity;

    MainRefreshTask(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    public void run() {
        mainActivity.refreshUI();
    }
}
