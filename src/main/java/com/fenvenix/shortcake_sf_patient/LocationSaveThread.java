package com.fenvenix.shortcake_sf_patient;

import android.os.Looper;

import com.fenvenix.shortcake_sf_patient.util.PrefsUtil;

class LocationSaveThread extends Thread {
    final LocationDialogListener callback;

    LocationSaveThread(LocationDialogListener cb) {
        callback = cb;
    }

    @Override
    public void run() {
        Looper.prepare();
        callback.indexTask.indexActivity.umService.setCityCode(callback.indexTask.indexActivity.context,
                PrefsUtil.get(callback.indexTask.indexActivity.context,
                        "MY_BAIDU_CITY_CODE",
                        "194").toString());
        super.run();
    }
}
