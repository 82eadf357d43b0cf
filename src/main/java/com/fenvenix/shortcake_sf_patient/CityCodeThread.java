package com.fenvenix.shortcake_sf_patient;

import android.os.Looper;

import com.fenvenix.shortcake_sf_patient.util.PrefsUtil;

class CityCodeThread extends Thread {
    final IndexActivity.LocationReceiver indexTask;

    CityCodeThread(IndexActivity.LocationReceiver task) {
        indexTask = task;
    }

    @Override
    public void run() {
        Looper.prepare();
        indexTask.indexActivity.umService.setCityCode(indexTask.indexActivity.context,
                PrefsUtil.get(indexTask.indexActivity.context,
                        "MY_BAIDU_CITY_CODE", "194").toString());
        super.run();
    }
}
