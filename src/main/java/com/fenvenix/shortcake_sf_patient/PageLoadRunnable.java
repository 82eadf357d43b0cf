/*
 * Runnable that, when run, calls onFailure on the BrowserActivity held by the JsBridge.
 */
package com.fenvenix.shortcake_sf_patient;

class PageLoadRunnable implements Runnable {
    final BrowserActivity.JsBridge bridge;

    PageLoadRunnable(BrowserActivity.JsBridge task) {
        bridge = task;
    }

    @Override
    public void run() {
        bridge.browserActivity.onFailure();
    }
}
