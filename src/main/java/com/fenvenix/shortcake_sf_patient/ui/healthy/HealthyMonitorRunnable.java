/*
 * Runs on a worker thread to upload pending health records through a HealthyMonitorService built
 * with the fragment's activity. Database errors are printed and otherwise ignored.
 */
package com.fenvenix.shortcake_sf_patient.ui.healthy;

import android.os.Looper;

import com.lidroid.xutils.exception.DbException;
import com.fenvenix.shortcake_sf_patient.service.HealthyMonitorService;

/**
 * 在后台线程中调用健康监测服务
 *
 */
class HealthyMonitorRunnable implements Runnable {
    final HealthyGlucoseFragment fragment;

    HealthyMonitorRunnable(HealthyGlucoseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // Gives this worker thread a Looper, which Android needs before a Handler or Toast can be
        // created on it. loop() is not called here, and prepare throws if the thread already has a
        // Looper.
        Looper.prepare();
        HealthyMonitorService mHealthyService = new HealthyMonitorService(fragment.getActivity());
        try {
            mHealthyService.uploadPendingRecords();
        } catch (DbException e) {
            e.printStackTrace();
        }
    }
}
