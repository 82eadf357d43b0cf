/*
 * Drives the agreement page's progress dialog from WebView page events, showing it when a page
 * starts loading and dismissing it when the page finishes.
 */
package com.fenvenix.shortcake_sf_patient.ui.common.signed;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class SignedAgreementWebViewClient extends WebViewClient {

    /**
     * The activity's progressDialog must exist before the WebView loads anything, since both
     * callbacks use it without a null check.
     */
    final SignedReadAgreementActivity activity;

    SignedAgreementWebViewClient(SignedReadAgreementActivity activity) {
        this.activity = activity;
    }

    // 页面加载结束时
    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        activity.progressDialog.dismiss();
    }

    // 开始加载页面时
    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        // Shown for each page start, including redirects, and dismissed again in onPageFinished.
        activity.progressDialog.show();
        super.onPageStarted(view, url, favicon);
    }
}
