/*
 * Routes WebView events for BrowserActivity. Page start and page finish call the activity's
 * onSuccess and onFailure unless its url holds the marker text, a load error shows the error page,
 * and every link click is handled here.
 */
package com.fenvenix.shortcake_sf_patient;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.fenvenix.shortcake_sf_patient.util.NetworkUtil;

class BrowserWebViewClient extends WebViewClient {
    final BrowserActivity activity;

    BrowserWebViewClient(BrowserActivity act) {
        activity = act;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        // The test reads activity.url, not the url that just loaded, so every page in one activity
        // gets the same result.
        if (!activity.url.contains("hgcp-web-sehrandroid")) {
            activity.onFailure();
        }
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        if (!activity.url.contains("hgcp-web-sehrandroid")) {
            activity.onSuccess();
        }
    }

    @Override
    public void onReceivedError(WebView view, int errorCode,
                                String description, String failingUrl) {
        activity.errorPage.setVisibility(View.VISIBLE);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // A url holding tel: anywhere opens the dialer. Any other url loads only while the network
        // is up and is otherwise dropped with no message.
        if (url.indexOf("tel:") < 0) {// 非拨号链接的话
            if (NetworkUtil.isNetworkAvailable(activity.getApplicationContext())) {
                activity.errorPage.setVisibility(View.GONE);
                view.loadUrl(url);
            }
        } else {
            activity.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse(url)));
        }
        // Returning true stops the WebView from loading the url itself, so only the loads above
        // take place.
        return true;
    }
}
