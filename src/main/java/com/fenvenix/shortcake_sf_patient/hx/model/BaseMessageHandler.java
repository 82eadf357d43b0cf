/*
 * Raises the app's new-message alert: when notifications are on, it posts a single notification,
 * then optionally vibrates and plays the default notification sound. Each setting is read from the
 * shared model at call time, and reset removes the notification posted under the same id.
 */
package com.fenvenix.shortcake_sf_patient.hx.model;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.os.Vibrator;

import com.easemob.chat.EMMessage;
import com.fenvenix.shortcake_sf_patient.R;
import com.fenvenix.shortcake_sf_patient.hx.utils.ActivityUtils;

/**
 * 新消息提醒：按消息设置决定是否通知、显示详情、响铃和振动
 */
public class BaseMessageHandler {

    /**
     * One fixed id means each new message replaces the previous alert instead of stacking.
     */
    private static final int NOTIFY_ID = 341;
    final DefaultHXSDKModel model;
    MediaPlayer player;

    public BaseMessageHandler(DefaultHXSDKModel model) {
        this.model = model;
    }

    @SuppressWarnings("deprecation")
    public void onNewMsg(EMMessage message) {
        if (!model.isNotifyOn()) {
            return;
        }
        Context context = model.context;
        String text = model.isDetailShown() ? ActivityUtils.getMessageSummary(message, context) : "您有一条新消息";
        Notification notification = new Notification.Builder(context).setSmallIcon(R.drawable.app_icon)
                .setContentTitle(context.getString(R.string.app_name)).setContentText(text).setAutoCancel(true).build();
        manager().notify(NOTIFY_ID, notification);
        // The pattern is no delay, 180 ms on, 80 ms off, 120 ms on; -1 plays it once without
        // repeating.
        if (model.isVibrateOn()) {
            ((Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE)).vibrate(new long[]{0, 180, 80, 120}, -1);
        }
        if (model.isSoundOn()) {
            // MediaPlayer.create returns null when the sound cannot be prepared, so playback is
            // skipped in that case.
            player = MediaPlayer.create(context, RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
            if (player != null) {
                player.start();
                new PlayerStopper(this).start();
            }
        }
    }

    public void reset() {
        manager().cancel(NOTIFY_ID);
    }

    private NotificationManager manager() {
        return (NotificationManager) model.context.getSystemService(Context.NOTIFICATION_SERVICE);
    }
}
