/*
 * Handles a back button in BrowserActivity by stepping back through the WebView history, and
 * closes the activity once no earlier page is left.
 */
package com.fenvenix.shortcake_sf_patient;

import android.view.View;

class BackClickListener implements View.OnClickListener {
    final BrowserActivity activity;

    BackClickListener(BrowserActivity act) {
        activity = act;
    }

    @Override
    public void onClick(View v) {
        if (activity.webView.canGoBack()) {
            activity.webView.goBack();
        } else {
            activity.finish();
        }
    }
}
