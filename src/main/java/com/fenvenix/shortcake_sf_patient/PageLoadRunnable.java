package com.fenvenix.shortcake_sf_patient;

class PageLoadRunnable implements Runnable {
    final BrowserActivity.JsBridge browserTask;

    PageLoadRunnable(BrowserActivity.JsBridge task) {
        browserTask = task;
    }

    @Override
    public void run() {
        browserTask.browserActivity.onFailure();
    }
}
