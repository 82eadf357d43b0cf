/*
 * Plain mutable holder for one row of message data: a person's name, birthday and sex, an
 * organisation name, a status, three ids, a message time and an unread flag. Each accessor only
 * reads or writes its field, with no checks or conversion, so whatever the caller sets, null
 * included, comes back unchanged.
 */
package com.fenvenix.shortcake_sf_patient.viewbean;

public class ReserBean {
    private String userName;
    private String birthDay;
    private String reseId;
    private String orgName;
    private String sex;
    private String msgId;
    private String userId;
    private String status;
    /**
     * The time is kept as text and never parsed here, so sorting or formatting it is left to
     * whoever reads it.
     */
    private String msgTime;
    /**
     * Primitive, so a new bean starts as read (false) until setUnread(true) is called.
     */
    private boolean unread;

    public String getUserName() { return userName; }
    public void setUserName(String userName) { this.userName = userName; }
    public String getBirthDay() { return birthDay; }
    public void setBirthDay(String birthDay) { this.birthDay = birthDay; }
    public String getReseId() { return reseId; }
    public void setReseId(String reseId) { this.reseId = reseId; }
    public String getOrgName() { return orgName; }
    public void setOrgName(String orgName) { this.orgName = orgName; }
    public String getSex() { return sex; }
    public void setSex(String sex) { this.sex = sex; }
    public String getMsgId() { return msgId; }
    public void setMsgId(String msgId) { this.msgId = msgId; }
    public String getUserId() { return userId; }
    public void setUserId(String userId) { this.userId = userId; }
    public String getStatus() { return status; }
    public void setStatus(String status) { this.status = status; }
    public String getMsgTime() { return msgTime; }
    public void setMsgTime(String msgTime) { this.msgTime = msgTime; }
    public boolean isUnread() { return unread; }
    public void setUnread(boolean unread) { this.unread = unread; }
}
