/*
 * Maps one row of the MESSAGE_RECORD table through xUtils annotations, holding a message's id,
 * type, title, content, status, level, owner and friend ids, a remark, and create/modify audit
 * fields, all as strings. Setters for the id, type, title, content, status, level, createUser and
 * modifyUser trim surrounding whitespace and pass null through unchanged. The remaining setters
 * store their values exactly as given, so the trimmed and untrimmed columns follow different rules
 * when they are compared in queries.
 */
package com.fenvenix.shortcake_sf_patient.model;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.NoAutoIncrement;
import com.lidroid.xutils.db.annotation.Table;

@Table(name = "MESSAGE_RECORD")
public class MessageRecord {
    @Id
    @NoAutoIncrement
    @Column(column = "MESSAGE_ID")
    private String messageId;
    @Column(column = "MESSAGE_TYPE")
    private String messageType;
    @Column(column = "MESSAGE_TITLE")
    private String messageTitle;
    @Column(column = "MESSAGE_CONTENT")
    private String messageContent;
    @Column(column = "MESSAGE_STATUS")
    private String messageStatus;
    @Column(column = "MESSAGE_LEVEL")
    private String messageLevel;
    @Column(column = "USER_ID")
    private String userId;
    @Column(column = "REMARK")
    private String remark;
    @Column(column = "CREATE_TIME")
    private String createTime;
    @Column(column = "CREATE_USER")
    private String createUser;
    @Column(column = "MODIFY_TIME")
    private String modifyTime;
    @Column(column = "MODIFY_USER")
    private String modifyUser;
    @Column(column="FRIEND_ID")
    private  String friendId;

    public String getMessageId() {
        return messageId;
    }

    public void setMessageId(String messageId) {
        // Trimming keeps the stored key consistent: " ab1 " and "ab1" both become "ab1", so ids
        // used in lookups must be trimmed the same way to match.
        this.messageId = messageId == null ? null : messageId.trim();
    }

    public String getMessageType() {
        return messageType;
    }

    public void setMessageType(String messageType) {
        this.messageType = messageType == null ? null : messageType.trim();
    }

    public String getMessageTitle() {
        return messageTitle;
    }

    public void setMessageTitle(String messageTitle) {
        this.messageTitle = messageTitle == null ? null : messageTitle.trim();
    }

    public String getMessageContent() {
        return messageContent;
    }

    public void setMessageContent(String messageContent) {
        this.messageContent = messageContent == null ? null : messageContent.trim();
    }

    public String getMessageStatus() {
        return messageStatus;
    }

    public void setMessageStatus(String messageStatus) {
        this.messageStatus = messageStatus == null ? null : messageStatus.trim();
    }

    public String getMessageLevel() {
        return messageLevel;
    }

    public void setMessageLevel(String messageLevel) {
        this.messageLevel = messageLevel == null ? null : messageLevel.trim();
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        // Unlike the message fields, userId is stored untrimmed, so a value with stray spaces will
        // not match a trimmed one in a USER_ID query.
        this.userId = userId;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        // Timestamps are kept as the caller supplies them, in whatever format that is, so ordering
        // by them is textual.
        this.createTime = createTime;
    }

    public String getCreateUser() {
        return createUser;
    }

    public void setCreateUser(String createUser) {
        this.createUser = createUser == null ? null : createUser.trim();
    }

    public String getModifyTime() {
        return modifyTime;
    }

    public void setModifyTime(String modifyTime) {
        this.modifyTime = modifyTime;
    }

    public String getModifyUser() {
        return modifyUser;
    }

    public void setModifyUser(String modifyUser) {
        this.modifyUser = modifyUser == null ? null : modifyUser.trim();
    }

    public String getFriendId() {
        return friendId;
    }

    public void setFriendId(String friendId) {
        // Stored without trimming, like userId.
        this.friendId = friendId;
    }
}
