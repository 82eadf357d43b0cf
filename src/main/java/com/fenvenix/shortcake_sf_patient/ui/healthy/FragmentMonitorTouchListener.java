/*
 * Touch handler that shows the fragment's popMenu, anchored at the touched view, for every touch
 * event it receives. Returning false leaves the event to the view.
 */
package com.fenvenix.shortcake_sf_patient.ui.healthy;

import android.view.MotionEvent;
import android.view.View;

class FragmentMonitorTouchListener implements View.OnTouchListener {
    final NewHealthySelfMonitorFragment fragment;

    FragmentMonitorTouchListener(NewHealthySelfMonitorFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        this.fragment.popMenu.show(v);
        return false;
    }
}
