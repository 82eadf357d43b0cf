/*
 * Handles the result of saving a pressure reading. It dismisses the activity's progressDialog
 * first. A response of exactly "0" shows a failure toast and keeps the screen open. Any other
 * response shows success and finishes the activity, without posting a refresh event.
 */
package com.fenvenix.shortcake_sf_patient.ui.healthy;

import android.widget.Toast;

import com.fenvenix.shortcake_sf_patient.R;
import com.fenvenix.shortcake_sf_patient.ResultCallback;

class PressureSaveCallback implements ResultCallback {
    final HealthyAddPressureDataActivity activity;

    PressureSaveCallback(HealthyAddPressureDataActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(String respContent) {
        this.activity.progressDialog.dismiss();
        // A null or any other non-"0" response is treated as success.
        if ("0".equals(respContent)) {
            Toast.makeText(this.activity, R.string.saved_fail, Toast.LENGTH_SHORT).show();
            return;
        }
        Toast.makeText(this.activity, R.string.saved_successfully, Toast.LENGTH_SHORT).show();
        this.activity.finish();
    }
}
