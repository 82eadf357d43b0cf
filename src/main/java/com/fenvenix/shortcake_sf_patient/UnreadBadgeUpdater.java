/*
 * Shows the main activity's unread message count on its badge when above zero, otherwise hides the
 * badge while keeping its layout space.
 */
package com.fenvenix.shortcake_sf_patient;

import android.view.View;

class UnreadBadgeUpdater implements Runnable {
    final MainActivity mainActivity;

    UnreadBadgeUpdater(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    public void run() {
        int msgCount = mainActivity.getUnreadMsgCount();
        if (msgCount > 0) {
            mainActivity.unreadLabel.setText(String.valueOf(msgCount));
            mainActivity.unreadLabel.setVisibility(View.VISIBLE);
        } else {
            mainActivity.unreadLabel.setVisibility(View.INVISIBLE);
        }
    }
}
