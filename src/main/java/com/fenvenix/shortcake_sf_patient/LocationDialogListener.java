/*
 * Handles the answer to a dialog about a located position. Confirm stores the location's city
 * code, city and province in preferences, then starts a LocationSaveThread to pass the code on to
 * umService, while cancel stores nothing. Both paths then close the dialog, open MainActivity and
 * finish the activity behind the receiver's context.
 */
package com.fenvenix.shortcake_sf_patient;

import android.app.Activity;
import android.content.Intent;

import com.baidu.location.BDLocation;
import com.fenvenix.shortcake_sf_patient.util.PrefsUtil;
import com.fenvenix.shortcake_sf_patient.widget.SimpleDialog;

class LocationDialogListener implements SimpleDialog.ConfirmCallback {
    final IndexActivity.LocationReceiver receiver;
    private final BDLocation location;
    private final SimpleDialog dialog;

    LocationDialogListener(IndexActivity.LocationReceiver task,BDLocation loc,SimpleDialog dialog) {
        receiver=task;
        location = loc;
        this.dialog = dialog;
    }

    @Override
    public void onConfirm() {
        // Each null field falls back to a fixed default, so all three preferences are always
        // written, and a null getCityCode, for example, stores 194.
        PrefsUtil.put(receiver.indexActivity.context,
                "MY_BAIDU_CITY_CODE",
                location.getCityCode() == null ? "194" : location.getCityCode());
        PrefsUtil.put(receiver.indexActivity.context,
                "MY_CITY_NAME",
                location.getCity() == null ? "厦门市" : location.getCity());
        PrefsUtil.put(receiver.indexActivity.context,
                "MY_PROVINCE_NAME",
                location.getProvince() == null ? "福建省" : location.getProvince());
        // The thread reads MY_BAIDU_CITY_CODE back from preferences, so the puts above must run
        // before it starts.
        new LocationSaveThread(this).start();
        dialog.dismiss();
        Intent intent = new Intent();
        intent.setClass(receiver.indexActivity.context, MainActivity.class);
        receiver.indexActivity.context.startActivity(intent);
        ((Activity) receiver.indexActivity.context).finish();
    }

    @Override
    public void onCancel() {
        dialog.dismiss();
        Intent intent = new Intent();
        intent.setClass(receiver.indexActivity.context, MainActivity.class);
        receiver.indexActivity.context.startActivity(intent);
        ((Activity) receiver.indexActivity.context).finish();
    }
}
