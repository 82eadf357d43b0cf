package com.fenvenix.shortcake_sf_patient;

import android.os.Looper;

import com.fenvenix.shortcake_sf_patient.util.PrefsUtil;

/**
 * Same job as CityCodeThread, started from the location dialog once the city is saved.
 */
class LocationSaveThread extends Thread {
    final LocationDialogListener callback;

    LocationSaveThread(LocationDialogListener cb) {
        callback = cb;
    }

    @Override
    public void run() {
        // Needed before anything on this thread creates a Handler.
        Looper.prepare();
        callback.receiver.indexActivity.umService.setCityCode(callback.receiver.indexActivity.context,
                PrefsUtil.get(callback.receiver.indexActivity.context,
                        "MY_BAIDU_CITY_CODE",
                        "194").toString());
        super.run();
    }
}
