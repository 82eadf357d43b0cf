/*
 * Negative-button handler for a JavaScript confirm dialog: it cancels the held JsResult, so the
 * page's confirm() call returns false.
 */
package com.fenvenix.shortcake_sf_patient.util;

import android.content.DialogInterface;
import android.webkit.JsResult;

class ConfirmCancelListener implements DialogInterface.OnClickListener {
    private final JsResult result;

    ConfirmCancelListener(WebChromeClientSelf son, final JsResult result) {
        this.result = result;
    }

    public void onClick(DialogInterface dialog, int which) {
        result.cancel();
    }
}
