package com.fenvenix.shortcake_sf_patient;

import android.os.Looper;

class CityResetThread extends Thread {
    final IndexActivity.LocationReceiver indexTask;

    CityResetThread(IndexActivity.LocationReceiver task) {
        indexTask = task;
    }

    @Override
    public void run() {
        Looper.prepare();
        // 默认城市194
        indexTask.indexActivity.umService.setCityCode(indexTask.indexActivity.context, "194");
        super.run();
    }
}
