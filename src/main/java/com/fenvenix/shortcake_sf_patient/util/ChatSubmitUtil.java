/*
 * Marks every unread message in one chat conversation as read, by message id, through the
 * EMChatManager conversation.
 */
package com.fenvenix.shortcake_sf_patient.util;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;

public class ChatSubmitUtil {

    public static void updateMessageStatus(String conversationId) {
        EMConversation conversation = EMChatManager.getInstance().getConversation(conversationId);
        for (EMMessage message : conversation.getAllMessages()) {
            // Checking isUnread first skips messages that are already read.
            if (message.isUnread()) {
                conversation.markMessageAsRead(message.getMsgId());
            }
        }
    }
}
