/*
 * Runs on the UI thread for each SendProgressTask tick and mirrors a message's send progress in
 * its row. It shows the progress bar and a percentage. On SUCCESS it hides both; on FAIL it hides
 * them, shows the status view and a toast. Either end state cancels the shared Timer, which stops
 * further ticks.
 */
package com.fenvenix.shortcake_sf_patient.hx.adapter;

import android.view.View;
import android.widget.Toast;

import com.easemob.chat.EMMessage;
import com.fenvenix.shortcake_sf_patient.R;

import java.util.Timer;

class SendProgressUpdater implements Runnable {
    final SendProgressTask task;
    private final ChatMessageAdapter.ViewHolder holder;
    private final EMMessage message;
    private final Timer timer;

    SendProgressUpdater(SendProgressTask sendProgressTask, ChatMessageAdapter.ViewHolder holder, EMMessage message, Timer timer) {
        task = sendProgressTask;
        this.holder = holder;
        this.message = message;
        this.timer = timer;
    }

    @Override
    public void run() {
        holder.progressBar.setVisibility(View.VISIBLE);
        holder.percentageView.setVisibility(View.VISIBLE);
        // message.progress is shown with a percent sign; for example, 40 becomes "40%".
        holder.percentageView.setText(message.progress + "%");

        // Any other status leaves the bar and percentage showing until the next tick.
        if (message.status == EMMessage.Status.SUCCESS) {
            holder.progressBar.setVisibility(View.GONE);
            holder.percentageView.setVisibility(View.GONE);
            timer.cancel();
        } else if (message.status == EMMessage.Status.FAIL) {
            holder.progressBar.setVisibility(View.GONE);
            holder.percentageView.setVisibility(View.GONE);
            holder.statusView.setVisibility(View.VISIBLE);
            Toast.makeText(task.adapter.activity,
                    new StringBuilder().append(task.adapter.activity.getString(R.string.send_fail)).append(task.adapter.activity.getString(R.string.connect_failuer_toast)).toString(), Toast.LENGTH_SHORT).show();
            timer.cancel();
        }

    }
}
