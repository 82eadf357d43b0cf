package com.fenvenix.shortcake_sf_patient;

import com.fenvenix.shortcake_sf_patient.util.StringUtil;
import com.fenvenix.shortcake_sf_patient.widget.SimpleDialog;

class BrowserDialogListener implements SimpleDialog.ConfirmCallback {
    final BrowserActivity.JsBridge browserTask;

    BrowserDialogListener(BrowserActivity.JsBridge task) {
        browserTask = task;
    }

    @Override
    public void onConfirm() {
        if (browserTask.browserActivity.confirmDialog != null
                && browserTask.browserActivity.confirmDialog.isShowing()) {
            browserTask.browserActivity.confirmDialog.dismiss();
        }
        if (!StringUtil.isBlank(browserTask.name)) {
            String js = "javascript:" + browserTask.name;
            browserTask.browserActivity.webView.loadUrl(js);
        }
    }

    @Override
    public void onCancel() {
        if (browserTask.browserActivity.confirmDialog != null
                && browserTask.browserActivity.confirmDialog.isShowing()) {
            browserTask.browserActivity.confirmDialog.dismiss();
        }
    }
}
