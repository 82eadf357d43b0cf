/*
 * Shows the update download's progress in the service's progress dialog, and finishes the activity
 * when the download ends, whatever the result code.
 */
package com.fenvenix.shortcake_sf_patient.service;

import android.app.Activity;
import android.widget.Toast;

import com.umeng.update.UmengDownloadListener;

class UmengDownloadProgressListener implements UmengDownloadListener {
    final IndexUMService service;

    UmengDownloadProgressListener(IndexUMService service) {
        this.service = service;
    }

    @Override
    public void OnDownloadStart() {
        this.service.progressDialog.show();
        // Clearing updating when the download starts keeps DelayedFinishRunnable from finishing
        // the activity while the download runs.
        this.service.updating = false;
    }

    @Override
    public void OnDownloadUpdate(int progress) {
        this.service.progressDialog.setProgress(progress);
    }

    @Override
    public void OnDownloadEnd(int result, String file) {
        this.service.progressDialog.dismiss();
        switch(result) {
        // Result 0 shows a failure toast before finishing; any other result only finishes.
        case 0:
            Toast.makeText(this.service.context, "文件下载失败", Toast.LENGTH_SHORT).show();
            ((Activity)this.service.context).finish();
            break;
        case 1:
            ((Activity)this.service.context).finish();
            break;
        default:
            ((Activity)this.service.context).finish();
        }

    }
}
