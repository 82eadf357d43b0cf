/*
 * Shows a web page in a WebView whose address and title come from the launching intent, with back
 * and close handlers on the title bar. Page JavaScript can call into the app through the bridge
 * registered as "android", and each bridge call is handed to the UI thread. The activity is also
 * an ActionCallback: onSuccess shows the shared progress dialog and onFailure hides it. It
 * registers itself with SysApplication on create and removes itself on destroy.
 */
package com.fenvenix.shortcake_sf_patient;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.TextView;

import com.fenvenix.shortcake_sf_patient.common.ActionCallback;
import com.fenvenix.shortcake_sf_patient.common.BaseActivity;
import com.fenvenix.shortcake_sf_patient.widget.CustomProgressDialog;
import com.fenvenix.shortcake_sf_patient.widget.SimpleDialog;

public class BrowserActivity extends BaseActivity implements ActionCallback {
    WebView webView;
    String url;
    View errorPage;
    SimpleDialog confirmDialog;
    CustomProgressDialog progressDialog;

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_browser);
        url = getIntent().getStringExtra("url");
        ((TextView) findViewById(R.id.common_title)).setText(getIntent().getStringExtra("title"));
        findViewById(R.id.common_back).setOnClickListener(new BackClickListener(this));
        findViewById(R.id.common_tv_right).setOnClickListener(new CloseClickListener(this));
        progressDialog = CustomProgressDialog.show(this);
        errorPage = findViewById(R.id.errorPage);
        webView = (WebView) findViewById(R.id.wv_detail);
        // JavaScript must be enabled, or pages cannot reach the "android" bridge at all.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new BrowserWebViewClient(this));
        webView.setWebChromeClient(new BrowserChromeClient(this));
        // Page scripts see this object as window.android, and only its methods marked
        // @JavascriptInterface can be called.
        webView.addJavascriptInterface(new JsBridge(this), "android");
        webView.loadUrl(url);
        SysApplication.getInstance().addActivity(this);
    }

    @Override
    protected void onDestroy() {
        // Dismisses the progress dialog if it is still shown, so it is not left attached to a
        // window that is going away.
        onFailure();
        SysApplication.getInstance().finishActivity(this);
        super.onDestroy();
    }

    @Override
    public void onSuccess() {
        progressDialog.show();
    }

    @Override
    public void onFailure() {
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * Receives calls from page JavaScript. WebView runs these on a background thread, so each
     * method posts its work through runOnUiThread before it touches any view.
     */
    static class JsBridge {
        final BrowserActivity browserActivity;
        final Context context;
        String pendingScript;
        final SimpleDialog.ConfirmCallback confirmListener;

        JsBridge(BrowserActivity activity) {
            browserActivity = activity;
            context = activity;
            confirmListener = new BrowserDialogListener(this);
        }

        @JavascriptInterface
        public void showConfirm(String message, String script) {
            browserActivity.runOnUiThread(new ShowDialogRunnable(this, message, script));
        }

        @JavascriptInterface
        public void showLoading(String message) {
            browserActivity.runOnUiThread(new ScriptRunnable(this, message));
        }

        @JavascriptInterface
        public void hideLoading() {
            browserActivity.runOnUiThread(new PageLoadRunnable(this));
        }
    }
}
