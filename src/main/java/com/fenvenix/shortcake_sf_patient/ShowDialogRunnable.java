/*
 * Runnable that builds a new confirm dialog with the given message, wires it to the bridge's
 * confirmListener and stores the script so BrowserDialogListener can run it on confirm.
 */
package com.fenvenix.shortcake_sf_patient;

import com.fenvenix.shortcake_sf_patient.widget.SimpleDialog;

class ShowDialogRunnable implements Runnable {
    final BrowserActivity.JsBridge bridge;
    private final String message;

    private final String script;

    ShowDialogRunnable(BrowserActivity.JsBridge task, String msg, String js) {
        bridge = task;
        message = msg;
        script = js;
    }

    @Override
    public void run() {
        bridge.browserActivity.confirmDialog = new SimpleDialog(bridge.context, null, message,
                null, null);
        bridge.browserActivity.confirmDialog.setListener(bridge.confirmListener);
        // The bridge holds one pendingScript at a time, so this overwrites any earlier script.
        bridge.pendingScript = script;
        if (!bridge.browserActivity.confirmDialog.isShowing()) {
            bridge.browserActivity.confirmDialog.show();
        }
    }
}
