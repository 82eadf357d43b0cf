// Plain stand-in for the Easemob chat SDK (chat and sign-in service).
package com.easemob.chat;

public class EMChatOptions {
    private boolean notifyInBackground = true;
    private boolean noticeBySound = true;
    private boolean noticedByVibrate = true;
    private boolean useSpeaker = true;

    public void setShowNotificationInBackgroud(boolean on) {
        notifyInBackground = on;
    }

    public void setNoticeBySound(boolean on) {
        noticeBySound = on;
    }

    public void setNoticedByVibrate(boolean on) {
        noticedByVibrate = on;
    }

    public void setUseSpeaker(boolean on) {
        useSpeaker = on;
    }
}
