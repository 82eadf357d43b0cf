/*
 * Groups the callbacks that services use to hand results back to the message screens. One delivers
 * health-education JSON and drives a loading indicator; the other delivers a city list.
 */
package com.fenvenix.shortcake_sf_patient.ui.msg;

import com.fenvenix.shortcake_sf_patient.common.ActionCallback;
import com.fenvenix.shortcake_sf_patient.viewbean.CityBean;

import java.util.List;

public interface MsgCallbacks {
    interface HealthEducateDataCallback extends ActionCallback {
        void onDataLoaded(String data);
        void showLoading();
        void hideLoading();
    }

    interface CityListCallback extends ActionCallback {
        void onCitiesLoaded (List<CityBean> cities);
    }
}
