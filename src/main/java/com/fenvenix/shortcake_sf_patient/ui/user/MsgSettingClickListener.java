/*
 * Handles clicks on UserInfoMsgSettingActivity's message-setting screen by switching on the
 * clicked view's id. The back control finishes the activity. Each of the notification, sound,
 * vibration and speaker switches reads its current state from the activity's hxModel and flips it.
 * It then updates three things in step: the switch image, the activity's chatOptions as handed to
 * EMChatManager, and the model returned by DemoHXSDKHelper. The detail switch changes only its
 * image and the model, leaving chatOptions alone. Unknown ids are ignored.
 */
package com.fenvenix.shortcake_sf_patient.ui.user;

import android.view.View;

import com.easemob.chat.EMChatManager;
import com.fenvenix.shortcake_sf_patient.R;
import com.fenvenix.shortcake_sf_patient.hx.DemoHXSDKHelper;

class MsgSettingClickListener implements View.OnClickListener {

    final UserInfoMsgSettingActivity activity;

    MsgSettingClickListener(UserInfoMsgSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.common_back:
                activity.finish();
                break;
            case R.id.msg_img_notification:
                // State is read from activity.hxModel but written through
                // DemoHXSDKHelper.getInstance().getModel(), so the next click sees the flipped
                // value only if both refer to the same stored setting.
                if (activity.hxModel.isNotifyOn()) {
                    activity.notificationSwitch.setImageResource(R.drawable.off);
                    activity.chatOptions.setShowNotificationInBackgroud(false);
                    // Hiding notificationLayout ties its visibility to the notification switch;
                    // the on branch shows it again.
                    activity.notificationLayout.setVisibility(View.GONE);
                    // chatOptions is handed back to EMChatManager after every change so the chat
                    // manager receives the updated value.
                    EMChatManager.getInstance().setChatOptions(activity.chatOptions);
                    DemoHXSDKHelper.getInstance().getModel().setNotifyOn(false);
                } else {
                    activity.notificationSwitch.setImageResource(R.drawable.on);
                    activity.chatOptions.setShowNotificationInBackgroud(true);
                    activity.notificationLayout.setVisibility(View.VISIBLE);
                    EMChatManager.getInstance().setChatOptions(activity.chatOptions);
                    DemoHXSDKHelper.getInstance().getModel().setNotifyOn(true);
                }
                break;
            case R.id.msg_sound:
                // The sound switch follows the same read, flip and write order, driving
                // setNoticeBySound.
                if (activity.hxModel.isSoundOn()) {
                    activity.soundSwitch.setImageResource(R.drawable.off);
                    activity.chatOptions.setNoticeBySound(false);
                    EMChatManager.getInstance().setChatOptions(activity.chatOptions);
                    DemoHXSDKHelper.getInstance().getModel().setSoundOn(false);
                } else {
                    activity.soundSwitch.setImageResource(R.drawable.on);
                    activity.chatOptions.setNoticeBySound(true);
                    EMChatManager.getInstance().setChatOptions(activity.chatOptions);
                    DemoHXSDKHelper.getInstance().getModel().setSoundOn(true);
                }
                break;
            case R.id.msg_vibration:
                // The vibration switch follows the same order, driving setNoticedByVibrate.
                if (activity.hxModel.isVibrateOn()) {
                    activity.vibrationSwitch.setImageResource(R.drawable.off);
                    activity.chatOptions.setNoticedByVibrate(false);
                    EMChatManager.getInstance().setChatOptions(activity.chatOptions);
                    DemoHXSDKHelper.getInstance().getModel().setVibrateOn(false);
                } else {
                    activity.vibrationSwitch.setImageResource(R.drawable.on);
                    activity.chatOptions.setNoticedByVibrate(true);
                    EMChatManager.getInstance().setChatOptions(activity.chatOptions);
                    DemoHXSDKHelper.getInstance().getModel().setVibrateOn(true);
                }
                break;
            case R.id.switch_speaker:
                // The speaker switch follows the same order, driving setUseSpeaker.
                if (activity.hxModel.isSpeakerOn()) {
                    activity.speakerSwitch.setImageResource(R.drawable.off);
                    activity.chatOptions.setUseSpeaker(false);
                    EMChatManager.getInstance().setChatOptions(activity.chatOptions);
                    DemoHXSDKHelper.getInstance().getModel().setSpeakerOn(false);
                } else {
                    activity.speakerSwitch.setImageResource(R.drawable.on);
                    activity.chatOptions.setUseSpeaker(true);
                    EMChatManager.getInstance().setChatOptions(activity.chatOptions);
                    DemoHXSDKHelper.getInstance().getModel().setSpeakerOn(true);
                }
                break;
            case R.id.msg_img_showDetail:
                if (activity.hxModel.isDetailShown()) {
                    activity.detailSwitch.setImageResource(R.drawable.off);
                    DemoHXSDKHelper.getInstance().getModel().setShowMsgDetailOn(false);
                } else {
                    activity.detailSwitch.setImageResource(R.drawable.on);
                    DemoHXSDKHelper.getInstance().getModel().setShowMsgDetailOn(true);
                }
                break;
            default:
                break;
        }
    }
}
