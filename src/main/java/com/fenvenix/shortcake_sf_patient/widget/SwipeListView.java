/*
 * ListView whose rows' front views can be slid left by a horizontal swipe: it reads the front view
 * id and a left offset from XML attributes, passes touch events through a SwipeTouchListener
 * before its own handling, and reports swipe, open and close steps to a SwipeListViewListener.
 * closeItem and closeOpenedItems close rows from outside through the same touch listener, which
 * keeps the record of open rows.
 */
package com.fenvenix.shortcake_sf_patient.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.fenvenix.shortcake_sf_patient.R;

public class SwipeListView extends ListView {

    final SwipeTouchListener touchListener;
    /**
     * Starts as the empty base listener, so callbacks can be made without a null check until a
     * caller replaces it.
     */
    SwipeListViewListener listener = new SwipeListViewListener();
    final int frontViewId;
    final int offsetLeft;

    public SwipeListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.SwipeListView);
        // Both attributes fall back to 0 when the layout omits them; an offset of 0 lets a row
        // slide open by its full width (see openWidth).
        frontViewId = array.getResourceId(R.styleable.SwipeListView_swipeFrontView, 0);
        offsetLeft = array.getDimensionPixelSize(R.styleable.SwipeListView_swipeOffsetLeft, 0);
        array.recycle();
        touchListener = new SwipeTouchListener(this);
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        super.setAdapter(adapter);
        if (adapter != null) {
            adapter.registerDataSetObserver(new SwipeDataObserver(this));
        }
    }

    public void setSwipeListViewListener(SwipeListViewListener listener) {
        this.listener = listener;
    }

    void onListChanged() {
        listener.onListChanged();
    }

    public void closeItem(int position) {
        touchListener.close(position);
    }

    public void closeOpenedItems() {
        touchListener.closeAll();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // The touch listener sees each event first; once it returns true because a swipe has
        // started, the list intercepts and the gesture stops reaching the row's children. A down
        // may reach it from both this method and onTouchEvent, which is harmless because a down
        // only resets the swipe state.
        return touchListener.onTouch(this, event) || super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return touchListener.onTouch(this, event) || super.onTouchEvent(event);
    }
}
