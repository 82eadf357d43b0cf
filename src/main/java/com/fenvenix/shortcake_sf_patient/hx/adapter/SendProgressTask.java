/*
 * Timer task that runs on the Timer's thread. On each run it posts a SendProgressUpdater to the
 * adapter activity's UI thread, handing over the row holder, the message and the timer so the
 * updater can cancel the schedule.
 */
package com.fenvenix.shortcake_sf_patient.hx.adapter;

import com.easemob.chat.EMMessage;

import java.util.Timer;
import java.util.TimerTask;

class SendProgressTask extends TimerTask {
    final ChatMessageAdapter adapter;
    private final EMMessage message;
    private final ChatMessageAdapter.ViewHolder holder;
    private final Timer timer;


    SendProgressTask(ChatMessageAdapter chatMessageAdapter, ChatMessageAdapter.ViewHolder holder, EMMessage message, Timer timer) {
        adapter = chatMessageAdapter;
        this.holder = holder;
        this.message = message;
        this.timer = timer;
    }

    @Override
    public void run() {
        adapter.activity.runOnUiThread(new SendProgressUpdater(this, holder, message, timer));
    }
}
