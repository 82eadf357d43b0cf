/*
 * Handles the result of an update check. A non-blank update log, other than the literal text null,
 * is saved to preferences under umengUpdatelog. The status then decides whether to show the update
 * dialog or to tell the service's updateListener that there is no update.
 */
package com.fenvenix.shortcake_sf_patient.service;

import android.widget.Toast;

import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UmengUpdateListener;
import com.umeng.update.UpdateResponse;
import com.fenvenix.shortcake_sf_patient.util.PrefsUtil;
import com.fenvenix.shortcake_sf_patient.util.StringUtil;

class UmengUpdateResponseListener implements UmengUpdateListener {
    final IndexUMService service;

    UmengUpdateResponseListener(IndexUMService service) {
        this.service = service;
    }

    @Override
    public void onUpdateReturned(int status, UpdateResponse response) {
        if(response != null && !StringUtil.isBlank(response.updateLog) && !"null".equals(response.updateLog)) {
            PrefsUtil.put(this.service.context, "umengUpdatelog", response.updateLog);
        }

        // Statuses 0 and 2 show the dialog and statuses 1 and 3 report no update; any other value
        // does nothing.
        switch(status) {
        case 0:
            UmengUpdateAgent.showUpdateDialog(this.service.context, response);
            break;
        case 1:
            this.service.updateListener.onNoUpdate();
            break;
        case 2:
            // Status 2 still offers the update, after a toast saying the device is not on Wi-Fi.
            Toast.makeText(this.service.context, "当前不在wifi环境", Toast.LENGTH_SHORT).show();
            UmengUpdateAgent.showUpdateDialog(this.service.context, response);
            break;
        case 3:
            this.service.updateListener.onNoUpdate();
        }

    }
}
