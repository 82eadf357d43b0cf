// Plain stand-in for the Easemob chat SDK (chat and sign-in service).
package com.easemob.chat;

/**
 * Every setter stores nothing in this stub, unlike Easemob's, which keeps the settings.
 */
public class EMChatOptions {
    public void setShowNotificationInBackgroud(boolean on) {
    }

    public void setNoticeBySound(boolean on) {
    }

    public void setNoticedByVibrate(boolean on) {
    }

    public void setUseSpeaker(boolean on) {
    }
}
