package com.fenvenix.shortcake_sf_patient;

import com.fenvenix.shortcake_sf_patient.widget.SimpleDialog;

class ShowDialogRunnable implements Runnable {
    final BrowserActivity.JsBridge browserTask;
    private final String message;

    private final String script;

    ShowDialogRunnable(BrowserActivity.JsBridge task, String msg, String js) {
        browserTask = task;
        message = msg;
        script = js;
    }

    @Override
    public void run() {
        browserTask.browserActivity.confirmDialog = new SimpleDialog(browserTask.context, null, message,
                null, null);
        browserTask.browserActivity.confirmDialog.setListener(browserTask.confirmListener);
        browserTask.name = script;
        if (!browserTask.browserActivity.confirmDialog.isShowing()) {
            browserTask.browserActivity.confirmDialog.show();
        }
    }
}
