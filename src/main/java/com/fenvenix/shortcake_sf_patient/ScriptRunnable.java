package com.fenvenix.shortcake_sf_patient;

class ScriptRunnable implements Runnable {
    final BrowserActivity.JsBridge browserTask;
    private final String script;

    ScriptRunnable(BrowserActivity.JsBridge task, String js) {
        browserTask = task;
        script = js;
    }

    @Override
    public void run() {
        browserTask.browserActivity.progressDialog.setMessage(script);
        browserTask.browserActivity.onSuccess();
    }
}
