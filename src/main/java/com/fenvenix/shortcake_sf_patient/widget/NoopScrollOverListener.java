/*
 * Implements ScrollOverListView's scroll-over listener with all five callbacks doing nothing and
 * returning false. Scrolling past the top or bottom, and touch down, move and up, are each
 * reported as not handled by this listener.
 */
package com.fenvenix.shortcake_sf_patient.widget;

import android.view.MotionEvent;

class NoopScrollOverListener implements ScrollOverListView.OnScrollOverListener {
    final ScrollOverListView owner;

    NoopScrollOverListener(ScrollOverListView listView) {
        this.owner = listView;
    }

    @Override
    public boolean onScrollOverTop(int delta) {
        return false;
    }

    @Override
    public boolean onMotionDown(MotionEvent event) {
        return false;
    }

    @Override
    public boolean onMotionMove(MotionEvent event, int delta) {
        return false;
    }

    @Override
    public boolean onScrollOverBottom(int delta) {
        return false;
    }

    @Override
    public boolean onMotionUp(MotionEvent event) {
        return false;
    }
}
