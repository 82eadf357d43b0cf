/*
 * Reacts to the two buttons of the confirm dialog that BrowserActivity shows for its JsBridge.
 * Both close the dialog if it is showing, and confirm then runs the script the bridge stored in
 * pendingScript inside the WebView.
 */
package com.fenvenix.shortcake_sf_patient;

import com.fenvenix.shortcake_sf_patient.util.StringUtil;
import com.fenvenix.shortcake_sf_patient.widget.SimpleDialog;

class BrowserDialogListener implements SimpleDialog.ConfirmCallback {
    final BrowserActivity.JsBridge bridge;

    BrowserDialogListener(BrowserActivity.JsBridge task) {
        bridge = task;
    }

    @Override
    public void onConfirm() {
        if (bridge.browserActivity.confirmDialog != null
                && bridge.browserActivity.confirmDialog.isShowing()) {
            bridge.browserActivity.confirmDialog.dismiss();
        }
        if (!StringUtil.isBlank(bridge.pendingScript)) {
            // The javascript: prefix makes loadUrl evaluate the text in the current page instead
            // of navigating away from it.
            String js = "javascript:" + bridge.pendingScript;
            bridge.browserActivity.webView.loadUrl(js);
        }
    }

    @Override
    public void onCancel() {
        if (bridge.browserActivity.confirmDialog != null
                && bridge.browserActivity.confirmDialog.isShowing()) {
            bridge.browserActivity.confirmDialog.dismiss();
        }
    }
}
