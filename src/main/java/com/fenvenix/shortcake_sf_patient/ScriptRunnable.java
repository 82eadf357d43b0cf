/*
 * Runnable that puts the given text into BrowserActivity's progress dialog message and then calls
 * the activity's onSuccess.
 */
package com.fenvenix.shortcake_sf_patient;

class ScriptRunnable implements Runnable {
    final BrowserActivity.JsBridge bridge;
    private final String script;

    ScriptRunnable(BrowserActivity.JsBridge task, String js) {
        bridge = task;
        script = js;
    }

    @Override
    public void run() {
        bridge.browserActivity.progressDialog.setMessage(script);
        bridge.browserActivity.onSuccess();
    }
}
