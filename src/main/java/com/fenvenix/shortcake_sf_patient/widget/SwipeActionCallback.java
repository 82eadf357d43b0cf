package com.fenvenix.shortcake_sf_patient.widget;

/**
 * Callbacks for swipe gestures on list rows; positions are adapter positions.
 */
public interface SwipeActionCallback {

    void onStart();

    void onItemSelected(int position);

    void onItemScrolled(int position, float offset);

    void onItemRangeChanged(int fromPosition, int toPosition, boolean flag);

    void onItemStateChanged(int position, boolean state);

    void onItemsDeleted(int[] positions);

    void onEnd();

    void onItemDismissed(int position);

    void onItemOpened(int position, boolean toRight);

    int getItemType(int position);

    void onCancel();

    void onItemClosed(int position, boolean fromRight);

    void onReset();

    void onItemMoved(int position, boolean moving);

    void onRelease();
}
