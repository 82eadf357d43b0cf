/*
 * Holds one friend relation row of the USER_FRIEND_RECORD table, mapped column by column through
 * xUtils database annotations with ID as the primary key. Each field has a getter and a setter
 * except the name spelling, which has only a setter.
 */
package com.fenvenix.shortcake_sf_patient.model;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.Table;

@Table(name = "USER_FRIEND_RECORD")
public class UserFriendRecord {
    /**
     * Without NoAutoIncrement, xUtils treats this int id as generated on insert.
     */
    @Id
    @Column(column = "ID")
    private int id;
    @Column(column = "USER_ID")
    private String userId;
    @Column(column = "FRIEND_ID")
    private String friendId;
    @Column(column = "FRIEND_NAME")
    private String friendName;
    /**
     * A spelling form of the friend name, written through its setter but never read back here.
     */
    @Column(column = "FRIEND_NAME_SPELLING")
    private String friendNameSpelling;
    /**
     * Head character of the friend name, kept in its own column.
     */
    @Column(column = "FRIEND_NAME_HEAD_CHAR")
    private String friendNameHeadChar;
    @Column(column = "RELATE_TYPE")
    private String relateType;
    @Column(column = "ORG_NAME")
    private String orgName;
    @Column(column = "FRIEND_HEAD")
    private String friendHead;
    @Column(column = "SUBJECT_CODE")
    private String subjectCode;

    public int getId() { return id; }
    public void setId(int id) { this.id = id; }
    public String getUserId() { return userId; }
    public void setUserId(String userId) { this.userId = userId; }
    public String getFriendId() { return friendId; }
    public void setFriendId(String friendId) { this.friendId = friendId; }
    public String getFriendName() { return friendName; }
    public void setFriendName(String friendName) { this.friendName = friendName; }
    public void setFriendNameSpelling(String friendNameSpelling) { this.friendNameSpelling = friendNameSpelling; }
    public String getFriendNameHeadChar() { return friendNameHeadChar; }
    public void setFriendNameHeadChar(String friendNameHeadChar) { this.friendNameHeadChar = friendNameHeadChar; }
    public String getRelateType() { return relateType; }
    public void setRelateType(String relateType) { this.relateType = relateType; }
    public String getOrgName() { return orgName; }
    public void setOrgName(String orgName) { this.orgName = orgName; }
    public String getFriendHead() { return friendHead; }
    public void setFriendHead(String friendHead) { this.friendHead = friendHead; }
    public String getSubjectCode() { return subjectCode; }
    public void setSubjectCode(String subjectCode) { this.subjectCode = subjectCode; }
}
