/*
 * Background thread that sets umService's city code to the fixed default 194 without reading
 * preferences, and prepares a Looper first as CityCodeThread does.
 */
package com.fenvenix.shortcake_sf_patient;

import android.os.Looper;

class CityResetThread extends Thread {
    final IndexActivity.LocationReceiver receiver;

    CityResetThread(IndexActivity.LocationReceiver task) {
        receiver = task;
    }

    @Override
    public void run() {
        Looper.prepare();
        // 默认城市194
        receiver.indexActivity.umService.setCityCode(receiver.indexActivity.context, "194");
        super.run();
    }
}
