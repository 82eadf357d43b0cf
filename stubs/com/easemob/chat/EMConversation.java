// Plain stand-in for the Easemob chat SDK (chat and sign-in service).
package com.easemob.chat;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class EMConversation {
    private final String userName;
    private boolean group;
    /**
     * Messages exist only in this list and are gone when the process ends, so loadMoreMsgFromDB
     * reads from memory, whereas the Easemob SDK keeps them in its local database.
     */
    private final List<EMMessage> messages = new CopyOnWriteArrayList<EMMessage>();

    EMConversation(String userName, boolean group) {
        this.userName = userName;
        this.group = group;
    }

    void addMessage(EMMessage msg) {
        if (msg.getChatType() == EMMessage.ChatType.GroupChat) {
            group = true;
        }
        messages.add(msg);
    }

    public String getUserName() {
        return userName;
    }

    public boolean isGroup() {
        return group;
    }

    public int getMsgCount() {
        return messages.size();
    }

    public int getAllMsgCount() {
        return messages.size();
    }

    public int getUnreadMsgCount() {
        int count = 0;
        for (EMMessage msg : messages) {
            if (msg.isUnread()) {
                count++;
            }
        }
        return count;
    }

    public EMMessage getLastMessage() {
        return messages.isEmpty() ? null : messages.get(messages.size() - 1);
    }

    public List<EMMessage> getAllMessages() {
        return new ArrayList<EMMessage>(messages);
    }

    public EMMessage getMessage(int position) {
        return messages.get(position);
    }

    public EMMessage getMessage(String msgId, boolean markAsRead) {
        EMMessage msg = loadMessage(msgId);
        if (msg != null && markAsRead) {
            msg.setUnread(false);
        }
        return msg;
    }

    public EMMessage loadMessage(String msgId) {
        for (EMMessage msg : messages) {
            if (msg.getMsgId().equals(msgId)) {
                return msg;
            }
        }
        return null;
    }

    public List<EMMessage> loadMoreMsgFromDB(String startMsgId, int count) {
        int end = messages.indexOf(loadMessage(startMsgId));
        if (end < 0) {
            end = messages.size();
        }
        return new ArrayList<EMMessage>(messages.subList(Math.max(0, end - count), end));
    }

    public void removeMessage(String msgId) {
        messages.remove(loadMessage(msgId));
    }

    public void markMessageAsRead(String msgId) {
        getMessage(msgId, true);
    }

    public void resetUnreadMsgCount() {
        for (EMMessage msg : messages) {
            msg.setUnread(false);
        }
    }
}
