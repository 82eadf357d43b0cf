/*
 * Runs the city-code change off the UI thread, reaching the context through the handler's
 * fragment.
 */
package com.fenvenix.shortcake_sf_patient.ui.msg;

import android.os.Looper;

import com.fenvenix.shortcake_sf_patient.service.IndexUMService;
import com.fenvenix.shortcake_sf_patient.viewbean.CityBean;

class CityCodeUpdateThread extends Thread {
    final CityChangeHandler cityCodeHandler;
    private final CityBean city;

    CityCodeUpdateThread(CityChangeHandler cityCodeHandler, CityBean city){
        super();
        this.cityCodeHandler = cityCodeHandler;
        this.city = city;
    }

    @Override
    public void run() {
        // Attaches a Looper to this worker thread; prepare throws if the thread already has one,
        // and a thread can be started only once.
        Looper.prepare();
        IndexUMService indexUMService = new IndexUMService(this.cityCodeHandler.fragment.context);
        indexUMService.changeCityCode(this.cityCodeHandler.fragment.context, city.getCityCode());
        super.run();
    }
}
