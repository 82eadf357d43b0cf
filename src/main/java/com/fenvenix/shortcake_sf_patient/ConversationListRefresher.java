/*
 * Rebuilds the main activity's shared conversation list from a fresh load and, once the adapter
 * exists, tells it to redraw.
 */
package com.fenvenix.shortcake_sf_patient;

class ConversationListRefresher implements Runnable {
    final MainActivity mainActivity;

    ConversationListRefresher(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    public void run() {
        // Clearing first keeps the refill from duplicating entries.
        mainActivity.conversationList.clear();
        mainActivity.conversationList.addAll(mainActivity.loadConversationList());
        if (mainActivity.conversationAdapter != null) {
            mainActivity.conversationAdapter.notifyDataSetChanged();
        }
    }
}
