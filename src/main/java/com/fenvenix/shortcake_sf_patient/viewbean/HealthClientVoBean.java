/*
 * Message entry with an id, a title, content, a creation time and a picture, optionally linked to
 * an EMMessage.
 */
package com.fenvenix.shortcake_sf_patient.viewbean;

import com.easemob.chat.EMMessage;

public class HealthClientVoBean {
    private String messageId;
    private String messageTittle;
    private String messageContent;
    private String createTime;
    private String picture;
    /**
     * Marked transient, so Gson and Java serialization skip it; after parsing it stays null until
     * setEmMessage is called.
     */
    private transient EMMessage emMessage;

    public String getMessageId() { return messageId; }
    public void setMessageId(String messageId) { this.messageId = messageId; }
    public String getMessageTittle() { return messageTittle; }
    public void setMessageTittle(String messageTittle) { this.messageTittle = messageTittle; }
    public String getMessageContent() { return messageContent; }
    public void setMessageContent(String messageContent) { this.messageContent = messageContent; }
    public String getCreateTime() { return createTime; }
    public void setCreateTime(String createTime) { this.createTime = createTime; }
    public String getPicture() { return picture; }
    public EMMessage getEmMessage() { return emMessage; }
    public void setEmMessage(EMMessage emMessage) { this.emMessage = emMessage; }
}
