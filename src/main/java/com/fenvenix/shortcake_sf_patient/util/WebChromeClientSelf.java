/*
 * Replaces the WebView's JavaScript alert and confirm dialogs with AlertDialogs whose titles come
 * from a map keyed "alert" and "confirm". Each dialog hands the page's JsResult to a small
 * listener class, which confirms or cancels it when a button is pressed. Both handlers return
 * true, so the WebView waits for that result instead of showing its own dialog.
 */
package com.fenvenix.shortcake_sf_patient.util;

import android.app.AlertDialog;
import android.content.Context;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import java.util.HashMap;
import java.util.Map;

/**
 * 提供了webView接口alert、confirm的客户化显示功能 使用方式和系统WebView默认的方式完全一样
 * 
 * @usage Context context = ...; WebChromeClientSelf sysWebChromeClient = new
 *        WebChromeClientSelf( context ); WebView.setWebChromeClient(
 *        sysWebChromeClient );
 */
public class WebChromeClientSelf extends WebChromeClient {

	public WebChromeClientSelf(Context c) {
		context = c;
		titles.put("alert", "温馨提醒");
		titles.put("confirm", "确认");
		titles.put("Prompt", "222222323");
	}

	public WebChromeClientSelf(Context c, Map<String, String> tis) {
		context = c;
		// Only the given map's entries are used; no default titles are added, so a missing key
		// leaves that dialog with a null title.
		mergeTitles(tis);
	}

	private void mergeTitles(Map<String, String> tis) {

		for (String TKey : tis.keySet()) {
			titles.put(TKey, tis.get(TKey));
		}

	}

	Context context = null;
	Map<String, String> titles = new HashMap<String, String>();

	@Override
	public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle(titles.get("alert"));
		builder.setMessage(message);
		builder.setPositiveButton(android.R.string.ok, new AlertOkListener(this, result));
		// The dialog is non-cancelable so it can close only through its buttons, and each button
		// resolves the JsResult.
		builder.setCancelable(false);
		builder.create();
		builder.show();
		return true;
	}

	@Override
	public boolean onJsConfirm(WebView view, String url, String message, final JsResult result) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle(titles.get("confirm"));
		builder.setMessage(message);
		builder.setPositiveButton(android.R.string.ok, new ConfirmOkListener(this, result));
		builder.setNegativeButton(android.R.string.cancel, new ConfirmCancelListener(this, result));
		builder.setCancelable(false);
		builder.create();
		builder.show();
		return true;
	}

}
