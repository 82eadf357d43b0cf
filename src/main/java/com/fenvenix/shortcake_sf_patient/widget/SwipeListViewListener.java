/*
 * Callback base class whose methods are all empty, so a subclass overrides only the swipe, click,
 * choice and list events it needs; SwipeListView uses a plain instance as its default listener.
 */
package com.fenvenix.shortcake_sf_patient.widget;

public class SwipeListViewListener {

    public void onChoiceStarted() {}

    public void onClickFrontView(int position) {}

    public void onMove(int position, float x) {}

    public void onStartOpen(int position, int action, boolean right) {}

    public void onChoiceChanged(int position, boolean checked) {}

    public void onDismiss(int[] reverseSortedPositions) {}

    public void onChoiceEnded() {}

    public void onClickBackView(int position) {}

    public void onOpened(int position, boolean toRight) {}

    public void onFirstListItem() {}

    public void onClosed(int position, boolean fromRight) {}

    public void onListChanged() {}

    public void onStartClose(int position, boolean right) {}

    public void onLastListItem() {}
}
