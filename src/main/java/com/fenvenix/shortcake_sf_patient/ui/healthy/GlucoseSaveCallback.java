/*
 * Handles the result of saving a glucose reading. It always dismisses the activity's
 * progressDialog first. A response of exactly "0" is a failure: the screen stays open. Any other
 * response is a success: it posts GlucoseRefresh so subscribers reload, then finishes the
 * activity.
 */
package com.fenvenix.shortcake_sf_patient.ui.healthy;

import android.widget.Toast;

import com.fenvenix.shortcake_sf_patient.R;
import com.fenvenix.shortcake_sf_patient.ResultCallback;
import com.fenvenix.shortcake_sf_patient.common.RefreshEvents;
import de.greenrobot.event.EventBus;

class GlucoseSaveCallback implements ResultCallback {
    final HealthyAddGlucoseDataActivity activity;

    GlucoseSaveCallback(HealthyAddGlucoseDataActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(String respContent) {
        this.activity.progressDialog.dismiss();
        // Only the exact string "0" means failure. A null or any other response is treated as
        // success, since "0".equals(null) is false.
        if ("0".equals(respContent)) {
            Toast.makeText(this.activity, R.string.saved_fail, Toast.LENGTH_SHORT).show();
            return;
        }
        Toast.makeText(this.activity, R.string.saved_successfully, Toast.LENGTH_SHORT).show();
        EventBus.getDefault().post(new RefreshEvents.GlucoseRefresh());
        this.activity.finish();
    }
}
