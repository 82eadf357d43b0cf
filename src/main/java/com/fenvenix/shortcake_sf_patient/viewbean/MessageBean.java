/*
 * Message list row with public fields for text, time, title, type, status, ids, image paths, an
 * icon resource and an unread count.
 */
package com.fenvenix.shortcake_sf_patient.viewbean;

public class MessageBean {
    public String msg;
    public String time;
    public String title;
    public String msgType;
    public String messageStatus;
    public String messageId;
    public String friendId;
    public String imageLocalPathUrl;
    public String imageRemotePathUrl;
    public int iconRes;
    public int unReadCount;

    /**
     * Only these four fields have getters, so only they can serve as ListSorter keys, for example
     * getTime.
     */
    public String getTime() { return time; }

    public String getMsgType() { return msgType; }

    public String getFriendId() { return friendId; }

    public String getMessageStatus() { return messageStatus; }
}
