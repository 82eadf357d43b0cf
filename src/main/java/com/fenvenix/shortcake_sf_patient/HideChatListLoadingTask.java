/*
 * Hides the error layout of the chat history fragment owned by the main activity's tab controller;
 * nothing happens when the fragment or its layout has not been created yet.
 */
package com.fenvenix.shortcake_sf_patient;

import android.view.View;

import com.fenvenix.shortcake_sf_patient.ui.msg.ChatAllHistoryFragment;

class HideChatListLoadingTask implements Runnable {
    final MainActivity.MyConnectionListener connectionListener;

    HideChatListLoadingTask(MainActivity.MyConnectionListener connectionListener) {
        this.connectionListener = connectionListener;
    }

    public void run() {
        ChatAllHistoryFragment fg = connectionListener.mainActivity.tabController.getChatFragment();
        if (fg != null && fg.errorLayout != null) {
            fg.errorLayout.setVisibility(View.GONE);
        }
    }
}
