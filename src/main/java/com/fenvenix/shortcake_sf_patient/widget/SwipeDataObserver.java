/*
 * Observes a SwipeListView's adapter. On each data change it first lets the list update through
 * onListChanged, then resets the touch listener's swiped items.
 */
package com.fenvenix.shortcake_sf_patient.widget;

import android.database.DataSetObserver;

/**
 * 数据变化时刷新列表并重置滑动状态
 */
class SwipeDataObserver extends DataSetObserver {
    final SwipeListView owner;

    SwipeDataObserver(SwipeListView swipeListView) {
        this.owner = swipeListView;
    }

    @Override
    public void onChanged() {
        super.onChanged();
        this.owner.onListChanged();
        this.owner.touchListener.resetItems();
    }
}
