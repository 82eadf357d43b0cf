/*
 * Posted from ChatActivity.onEvent so that the chat list refresh runs on the UI thread.
 */
package com.fenvenix.shortcake_sf_patient.hx.activity;

/**
 * 在界面线程刷新聊天列表
 */
class ChatRefreshTask implements Runnable {
    final ChatActivity activity;

    ChatRefreshTask(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.refresh();
    }
}
