package com.fenvenix.shortcake_sf_patient.ui.user;

import android.view.View;

import com.easemob.chat.EMChatManager;
import com.fenvenix.shortcake_sf_patient.R;
import com.fenvenix.shortcake_sf_patient.hx.helper.HXSDKHelper;

/**
 * Toggles chat notification settings. Each switch flips the value stored in the model, updates its
 * icon, pushes the chat options to the chat manager and then saves the new value back to the
 * model.
 */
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
                // The current state is read from activity.hxModel but written through
                // HXSDKHelper's model, so both must refer to the same settings for the toggles to
                // alternate.
                if (activity.hxModel.isNotificationEnabled()) {
                    activity.notificationSwitch.setImageResource(R.drawable.off);
                    activity.chatOptions.setShowNotificationInBackgroud(false);
                    // The sound and vibration rows are hidden along with background notifications,
                    // since they only apply when those notifications are shown.
                    activity.notificationLayout.setVisibility(View.GONE);
                    // The chat options must be pushed again after each change, or the chat manager
                    // keeps the old behaviour.
                    EMChatManager.getInstance().setChatOptions(activity.chatOptions);
                    HXSDKHelper.getInstance().getModel().setNotificationEnabled(false);
                } else {
                    activity.notificationSwitch.setImageResource(R.drawable.on);
                    activity.chatOptions.setShowNotificationInBackgroud(true);
                    activity.notificationLayout.setVisibility(View.VISIBLE);
                    EMChatManager.getInstance().setChatOptions(activity.chatOptions);
                    HXSDKHelper.getInstance().getModel().setNotificationEnabled(true);
                }
                break;
            case R.id.msg_sound:
                if (activity.hxModel.isSoundEnabled()) {
                    activity.soundSwitch.setImageResource(R.drawable.off);
                    activity.chatOptions.setNoticeBySound(false);
                    EMChatManager.getInstance().setChatOptions(activity.chatOptions);
                    HXSDKHelper.getInstance().getModel().setSoundEnabled(false);
                } else {
                    activity.soundSwitch.setImageResource(R.drawable.on);
                    activity.chatOptions.setNoticeBySound(true);
                    EMChatManager.getInstance().setChatOptions(activity.chatOptions);
                    HXSDKHelper.getInstance().getModel().setSoundEnabled(true);
                }
                break;
            case R.id.msg_vibration:
                if (activity.hxModel.isVibrateEnabled()) {
                    activity.vibrationSwitch.setImageResource(R.drawable.off);
                    activity.chatOptions.setNoticedByVibrate(false);
                    EMChatManager.getInstance().setChatOptions(activity.chatOptions);
                    HXSDKHelper.getInstance().getModel().setVibrateEnabled(false);
                } else {
                    activity.vibrationSwitch.setImageResource(R.drawable.on);
                    activity.chatOptions.setNoticedByVibrate(true);
                    EMChatManager.getInstance().setChatOptions(activity.chatOptions);
                    HXSDKHelper.getInstance().getModel().setVibrateEnabled(true);
                }
                break;
            case R.id.switch_speaker:
                if (activity.hxModel.isSpeakerEnabled()) {
                    activity.speakerSwitch.setImageResource(R.drawable.off);
                    activity.chatOptions.setUseSpeaker(false);
                    EMChatManager.getInstance().setChatOptions(activity.chatOptions);
                    HXSDKHelper.getInstance().getModel().setSpeakerEnabled(false);
                } else {
                    activity.speakerSwitch.setImageResource(R.drawable.on);
                    activity.chatOptions.setUseSpeaker(true);
                    EMChatManager.getInstance().setChatOptions(activity.chatOptions);
                    HXSDKHelper.getInstance().getModel().setSpeakerEnabled(true);
                }
                break;
            // The show-detail setting lives only in the model; it never touches the chat options.
            case R.id.msg_img_showDetail:
                if (activity.hxModel.isShowDetailEnabled()) {
                    activity.detailSwitch.setImageResource(R.drawable.off);
                    HXSDKHelper.getInstance().getModel().setShowDetailEnabled(false);
                } else {
                    activity.detailSwitch.setImageResource(R.drawable.on);
                    HXSDKHelper.getInstance().getModel().setShowDetailEnabled(true);
                }
                break;
            default:
                break;
        }
    }
}
