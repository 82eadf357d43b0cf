/*
 * Holds a Baidu LocationClient and a LocationCallback stored through setListener; LocationCallback
 * is the interface that delivers a LocationInfo.
 */
package com.fenvenix.shortcake_sf_patient.api;

import com.baidu.location.LocationClient;
import com.fenvenix.shortcake_sf_patient.model.LocationInfo;

/**
 * 位置服务帮助类
 * 
 */
public class LocationHelper {
    public LocationClient locationClient;
    LocationCallback listener = null;

    public void setListener(LocationCallback listener) {
        this.listener = listener;
    }

    public interface LocationCallback {
        void onLocationReceived(LocationInfo location);
    }

}
