/*
 * Handles the buttons of the update-available dialog. Confirm dismisses the dialog and checks
 * three conditions: external storage is ready, getAvailableStorageMb reports more than 50, and
 * APK_DIR is writable. If all hold, it appends the version to the service's apkName and starts
 * downloadApk. Otherwise it shows a toast and finishes the activity. Cancel dismisses the dialog
 * and calls runAfterDelay.
 */
package com.fenvenix.shortcake_sf_patient.service;

import android.app.Activity;
import android.widget.Toast;

import com.fenvenix.shortcake_sf_patient.util.AppUtil;
import com.fenvenix.shortcake_sf_patient.widget.SimpleDialog;

class UpdateDialogHandler implements SimpleDialog.ConfirmCallback {
    private final SimpleDialog dialog;
    final VersionCheckCallback outer;
    private final int version;

    UpdateDialogHandler(VersionCheckCallback outer, SimpleDialog dialog, int version) {
        this.outer = outer;
        this.dialog = dialog;
        this.version = version;
    }

    @Override 
    public void onConfirm() {
        this.dialog.dismiss();
        if (AppUtil.isExternalStorageReady() && AppUtil.getAvailableStorageMb() > 50 && AppUtil.isDirWritable(IndexService.APK_DIR)) {
            IndexService service = this.outer.service;
            // For example, apkName "app" with version 12 becomes "app_12.apk". A null apkName
            // becomes "null_12.apk" through String.valueOf.
            service.apkName = new StringBuilder(String.valueOf(service.apkName)).append("_").append(this.version).append(".apk").toString();
            this.outer.service.downloadApk();
            return;
        }
        Toast.makeText(this.outer.service.context, "存储设备不存在或容量不足,无法下载更新!", Toast.LENGTH_LONG).show();
        ((Activity) this.outer.service.context).finish();
    }

    @Override 
    public void onCancel() {
        this.dialog.dismiss();
        this.outer.service.runAfterDelay();
    }
}
