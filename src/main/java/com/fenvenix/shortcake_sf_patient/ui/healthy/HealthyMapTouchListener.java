/*
 * Touch handler that finishes the map activity on the first touch event reaching it. Returning
 * false does not consume the event.
 */
package com.fenvenix.shortcake_sf_patient.ui.healthy;

import android.view.MotionEvent;
import android.view.View;

class HealthyMapTouchListener implements View.OnTouchListener {
    final HealthyBaiduMaps maps;

    HealthyMapTouchListener(HealthyBaiduMaps maps) {
        this.maps = maps;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        this.maps.finish();
        return false;
    }
}
