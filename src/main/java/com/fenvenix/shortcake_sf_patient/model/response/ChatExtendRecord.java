/*
 * Holds a chat message id and its extended content; setChatId trims the id and passes null
 * through, while the content is stored exactly as given.
 */
package com.fenvenix.shortcake_sf_patient.model.response;

/**
 * 扩展消息实体类
 */
public class ChatExtendRecord {
    //消息id
    private String chatId;
    //扩展内容
    private String chatExtendContent;

    public String getChatId() {
        return chatId;
    }

    public void setChatId(String chatId) {
        this.chatId = chatId == null ? null : chatId.trim();
    }

    public String getChatExtendContent() {
        return chatExtendContent;
    }

    public void setChatExtendContent(String chatExtendContent) {
        this.chatExtendContent = chatExtendContent;
    }
}
