/*
 * Tracks one horizontal drag at a time on a SwipeListView row: a down picks the row's front view,
 * a move past the touch slop starts a swipe that slides it left within its open width, and the
 * release either snaps it fully open or closes it. Open rows are kept as adapter positions in
 * openedPositions, which close and closeAll update, and each stage is reported through the list's
 * listener. The drag state lives in fields between events, so a gesture has to begin with a down
 * for the moves and release to act on the right row.
 */
package com.fenvenix.shortcake_sf_patient.widget;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import java.util.ArrayList;
import java.util.List;

class SwipeTouchListener implements View.OnTouchListener {

    private final SwipeListView listView;
    private final List<Integer> openedPositions = new ArrayList<Integer>();
    private final int touchSlop;
    private View frontView;
    private int position;
    private float downX;
    private float startX;
    private boolean swiping;

    SwipeTouchListener(SwipeListView listView) {
        this.listView = listView;
        touchSlop = ViewConfiguration.get(listView.getContext()).getScaledTouchSlop();
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                position = listView.pointToPosition((int) event.getX(), (int) event.getY());
                frontView = frontView(position);
                downX = event.getX();
                // Starting from the row's current offset means an open row, held at -openWidth, is
                // dragged from there; with no row under the finger pointToPosition gives -1,
                // frontView returns null and nothing can swipe.
                startX = frontView == null ? 0 : frontView.getTranslationX();
                swiping = false;
                // Returning false lets the down reach the list and its rows as usual, so taps and
                // scrolling keep working until a swipe is recognised.
                return false;
            case MotionEvent.ACTION_MOVE:
                float deltaX = event.getX() - downX;
                // A swipe starts only after more than the touch slop of sideways movement; a row
                // at offset 0 reports a start to open, any other a start to close, with deltaX > 0
                // meaning the finger moved right.
                if (frontView != null && !swiping && Math.abs(deltaX) > touchSlop) {
                    swiping = true;
                    if (startX == 0) {
                        listView.listener.onStartOpen(position, 0, deltaX > 0);
                    } else {
                        listView.listener.onStartClose(position, deltaX > 0);
                    }
                }
                if (swiping) {
                    // Clamps the offset to [-openWidth, 0], so rows only slide left: with width
                    // 400 and offsetLeft 100, openWidth is 300, and startX 0 with deltaX -350
                    // gives min(0, -350) = -350, then max(-300, -350) = -300.
                    frontView.setTranslationX(Math.max(-openWidth(frontView), Math.min(0, startX + deltaX)));
                    listView.listener.onMove(position, frontView.getTranslationX());
                }
                return swiping;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (!swiping) {
                    return false;
                }
                swiping = false;
                // A row opens only if dragged past half its open width; with openWidth 301 the
                // integer half is 150, so an offset of -151 snaps open while -150 closes.
                if (-frontView.getTranslationX() > openWidth(frontView) / 2) {
                    frontView.setTranslationX(-openWidth(frontView));
                    // The contains check keeps each position listed once when an open row is
                    // dragged and released open again.
                    if (!openedPositions.contains(position)) {
                        openedPositions.add(position);
                    }
                    listView.listener.onOpened(position, false);
                } else {
                    close(position);
                }
                return true;
            default:
                return false;
        }
    }

    void close(int closePosition) {
        View front = frontView(closePosition);
        if (front != null) {
            front.setTranslationX(0);
        }
        // Boxing with Integer.valueOf selects remove(Object), so the position value is removed
        // rather than the entry at that index; onClosed fires only when the row was recorded open,
        // though the visible offset is reset either way.
        if (openedPositions.remove(Integer.valueOf(closePosition))) {
            listView.listener.onClosed(closePosition, false);
        }
    }

    void closeAll() {
        // Iterates over a copy because close removes entries from openedPositions, which would
        // break iteration over the live list.
        for (Integer opened : new ArrayList<Integer>(openedPositions)) {
            close(opened);
        }
    }

    /**
     * Clears the open record and zeroes the front view of every row currently attached, without
     * reporting onClosed.
     */
    void resetItems() {
        openedPositions.clear();
        for (int i = 0; i < listView.getChildCount(); i++) {
            View front = listView.getChildAt(i).findViewById(listView.frontViewId);
            if (front != null) {
                front.setTranslationX(0);
            }
        }
    }

    private View frontView(int rowPosition) {
        // Turns an adapter position into a child index by subtracting the first visible position;
        // rows scrolled out of view, and negative positions, give null so callers skip them.
        View row = listView.getChildAt(rowPosition - listView.getFirstVisiblePosition());
        return rowPosition < 0 || row == null ? null : row.findViewById(listView.frontViewId);
    }

    /**
     * Distance a row can slide open: its front view's width less offsetLeft, never below 0.
     */
    private int openWidth(View front) {
        return Math.max(0, front.getWidth() - listView.offsetLeft);
    }
}
