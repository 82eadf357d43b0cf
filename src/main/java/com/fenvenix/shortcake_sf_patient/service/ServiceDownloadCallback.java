/*
 * Shows an APK download's progress in a progress dialog and in an ongoing notification with id
 * 111, both owned by the shared IndexService. onStart shows both, and each onLoading tick updates
 * them with a 0–100 percentage. Either outcome dismisses the dialog and cancels the notification.
 * Success installs the file at APK_DIR plus apkName. A failure installs that file only if
 * apkExists reports an earlier copy; otherwise it shows a network-failure toast and calls
 * runAfterDelay.
 */
package com.fenvenix.shortcake_sf_patient.service;

import android.app.Notification;
import android.widget.Toast;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.io.File;

class ServiceDownloadCallback extends RequestCallBack<File> {
    final IndexService service;

    ServiceDownloadCallback(IndexService service) {
        this.service = service;
    }

    @Override
    public void onStart() {
        this.service.progressDialog.show();
        Notification notification = this.service.notificationBuilder.build();
        // FLAG_ONGOING_EVENT keeps the user from swiping the notification away while the download
        // runs.
        notification.flags = Notification.FLAG_ONGOING_EVENT;
        this.service.notificationManager.notify(111, notification);
    }

    @Override
    public void onLoading(long total, long current, boolean isUploading) {
        // The percentage is computed in long arithmetic before the cast, e.g. current 512000 of
        // total 2048000 gives 51200000 / 2048000 = 25.
        this.service.progressDialog.setProgress((int)(current * 100L / total));
        this.service.notificationBuilder.setProgress(100, (int)(current * 100L / total), false);
        StringBuffer progressText = new StringBuffer();
        progressText.append("下载进度: ").append(current * 100L / total).append("/100");
        this.service.notificationBuilder.setContentText(progressText);
        Notification notification = this.service.notificationBuilder.build();
        notification.flags = Notification.FLAG_ONGOING_EVENT;
        this.service.notificationManager.notify(111, notification);
    }

    @Override
    public void onFailure(HttpException error, String message) {
        this.service.progressDialog.dismiss();
        this.service.notificationBuilder.setProgress(0, 0, false);
        this.service.notificationManager.cancel(111);
        // A failed request can still end in an install when a copy of the APK is already on disk.
        if(this.service.apkExists()) {
            this.service.installApk(IndexService.APK_DIR + this.service.apkName);
        } else {
            Toast.makeText(this.service.context, "下载更新失败,请检查网络连接", Toast.LENGTH_SHORT).show();
            this.service.runAfterDelay();
        }
    }

    @Override
    public void onSuccess(ResponseInfo<File> responseInfo) {
        this.service.progressDialog.dismiss();
        this.service.notificationBuilder.setProgress(0, 0, false);
        this.service.notificationManager.cancel(111);
        this.service.installApk(IndexService.APK_DIR + this.service.apkName);
    }
}
