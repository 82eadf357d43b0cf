/*
 * Runs the launch-time update flow. checkUpdate either goes straight to a delayed launch step or,
 * on Wi-Fi, prepares an HTTP client, a progress dialog and an ongoing notification, then asks the
 * FIR_APP endpoint for version information through a callback that receives this service.
 * Package-level methods let code in the same package download the APK into a fixed directory,
 * check whether it exists, open the installer, or run the delayed launch. httpUtils, the dialog
 * and the notification builder are set only on the Wi-Fi path, so downloadApk and anything using
 * those fields depend on checkUpdate having taken it first.
 */
package com.fenvenix.shortcake_sf_patient.service;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.support.v4.app.NotificationCompat;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.client.HttpRequest;
import com.fenvenix.shortcake_sf_patient.common.ApiUrls;
import com.fenvenix.shortcake_sf_patient.R;
import com.fenvenix.shortcake_sf_patient.util.NetworkUtil;

import java.io.File;

/**
 * 首页相关API服务
 */
public class IndexService {
	Context context;
	private HttpUtils httpUtils;
	HttpHandler<File> downloadHandler;
	NotificationManager notificationManager = null;
	NotificationCompat.Builder notificationBuilder = null;
	ProgressDialog progressDialog = null;
	String apkName = "shortcake-sf-patient";
	/**
	 * Built once at class load from the external storage directory and ending in a slash, so
	 * APK_DIR + apkName and new File(APK_DIR, apkName) name the same file, which keeps downloadApk
	 * and apkExists in step.
	 */
	static final String APK_DIR = Environment.getExternalStorageDirectory() + "/shortcake/";
    private static final int REQUEST_CODE = 111;

	public IndexService(Context context) {
		this.context = context;
	}

	@SuppressLint("InlinedApi")
	public void checkUpdate(boolean isWifiField) {
		// An update is tried only when the caller asks for the Wi-Fi path and Wi-Fi is actually
		// connected; e.g. isWifiField true while on mobile data skips straight to the delayed
		// launch.
		if (!isWifiField || !NetworkUtil.isWifiConnected(context)) {
			runAfterDelay();
			return;
		}
		// An 8000 ms timeout applies to both the version check and the download, which share this
		// client.
		httpUtils = new HttpUtils(8000);
		notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		progressDialog = new ProgressDialog(context);
		// The dialog cannot be dismissed by back or an outside touch; the only way out is the
		// negative button, handled by ExitDialogListener.
		progressDialog.setCancelable(false);
		progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		progressDialog.setIndeterminate(false);
		progressDialog.setMessage("请稍后...");
		// The 0–100 range matches the max passed to the notification's setProgress, so one
		// percentage can drive both.
		progressDialog.setMax(100);
		progressDialog.setButton(DialogInterface.BUTTON_NEGATIVE,"取消",new ExitDialogListener(this));
		notificationBuilder = new NotificationCompat.Builder(context);
		//通知内容
		notificationBuilder
				.setContentTitle(context.getResources().getString(R.string.app_name))
				.setContentText("更新")
				.setTicker("下载更新")
				.setWhen(System.currentTimeMillis())
				.setPriority(Notification.PRIORITY_DEFAULT)
				.setOngoing(true)
				.setSmallIcon(R.drawable.app_icon)
				.setProgress(100, 0, false);
		this.fetchVersionInfo();
	}

	private void fetchVersionInfo() {
		String appId = "YOUR_FIR_APP_ID";
		String token = "YOUR_FIR_API_TOKEN";
		String url = ApiUrls.FIR_APP + "/version/"+appId+"?token="+token;
		httpUtils.send(HttpRequest.HttpMethod.GET, url, new VersionCheckCallback(this));
	}

	final void downloadApk() {
		String token = "YOUR_FIR_API_TOKEN";
		String appId = "YOUR_FIR_APP_ID";
		String url = ApiUrls.FIR_APP + "/install/" + appId + "?token=" + token;
		// With autoResume and autoRename both false, the file is written to exactly APK_DIR +
		// apkName instead of resuming or taking a new name; the returned handle is kept in
		// downloadHandler.
		downloadHandler = httpUtils.download(url, APK_DIR+ apkName, false, false, new ServiceDownloadCallback(this));
	}

	/**
	 * The context must be an Activity: it is cast and finished after the installer is started, so
	 * any other context throws ClassCastException with the installer already launched.
	 */
	void installApk(String filePath) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(new File(filePath)), "application/vnd.android.package-archive");
		context.startActivity(intent);
		//该提示框执行结束，finish掉
		((Activity)context).finish();
	}

	final boolean apkExists() {
		return new File(APK_DIR,apkName).exists();
	}

	final void runAfterDelay() {
		// new Handler() binds to the calling thread's Looper, so this must be called on a thread
		// that has one, normally the main thread; LaunchMainRunnable runs 2000 ms later.
		new Handler().postDelayed(new LaunchMainRunnable(this), 2000);
	}
}
