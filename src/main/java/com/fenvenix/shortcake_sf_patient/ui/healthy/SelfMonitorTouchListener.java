/*
 * Touch handler that shows the PopMenuWindow passed at construction, anchored at the touched view,
 * for each touch event. It returns false so the view still receives the event.
 */
package com.fenvenix.shortcake_sf_patient.ui.healthy;

import android.view.MotionEvent;
import android.view.View;

import com.fenvenix.shortcake_sf_patient.widget.PopMenuWindow;

class SelfMonitorTouchListener implements View.OnTouchListener {
    final NewHealthySelfMonitorActivity activity;
    /**
     * Supplied by the creator rather than read from the activity, so the popup shown is whichever
     * one was passed in.
     */
    private final PopMenuWindow popup;

    SelfMonitorTouchListener(NewHealthySelfMonitorActivity activity, PopMenuWindow popup) {
        this.activity = activity;
        this.popup = popup;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        this.popup.show(v);
        return false;
    }
}
