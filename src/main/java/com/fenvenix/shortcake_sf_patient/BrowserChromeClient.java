/*
 * Chrome client for BrowserActivity's WebView that passes progress updates straight to the default
 * handling and also calls requestFocus on a view that asks for focus.
 */
package com.fenvenix.shortcake_sf_patient;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

class BrowserChromeClient extends WebChromeClient {
    final BrowserActivity activity;

    BrowserChromeClient(BrowserActivity act) {
        activity = act;
    }

    @Override
    public void onProgressChanged(WebView view, int progress) {
        super.onProgressChanged(view, progress);
    }

    @Override
    public void onRequestFocus(WebView view) {
        super.onRequestFocus(view);
        view.requestFocus();
    }
}
