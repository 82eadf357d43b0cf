/*
 * Background thread that hands the stored MY_BAIDU_CITY_CODE preference, or 194 when none is
 * stored, to umService.setCityCode.
 */
package com.fenvenix.shortcake_sf_patient;

import android.os.Looper;

import com.fenvenix.shortcake_sf_patient.util.PrefsUtil;

class CityCodeThread extends Thread {
    final IndexActivity.LocationReceiver receiver;

    CityCodeThread(IndexActivity.LocationReceiver task) {
        receiver = task;
    }

    @Override
    public void run() {
        // This gives the worker thread its own Looper before setCityCode runs, and a second call
        // on the same thread would throw.
        Looper.prepare();
        receiver.indexActivity.umService.setCityCode(receiver.indexActivity.context,
                PrefsUtil.get(receiver.indexActivity.context,
                        "MY_BAIDU_CITY_CODE", "194").toString());
        super.run();
    }
}
