/*
 * Chat friend row holding an id, a name, a relation type, a group name, a first pinyin character
 * and a subject code.
 */
package com.fenvenix.shortcake_sf_patient.viewbean;

public class ChatFriendBean {
    private String friendId;
    private String friendName;
    private String relateType;
    private String groupName;
    private String firstPYCharacter;
    private String subjectCode;

    public String getFriendId() { return friendId; }
    public void setFriendId(String friendId) { this.friendId = friendId; }
    public String getFriendName() { return friendName; }
    public void setFriendName(String friendName) { this.friendName = friendName; }
    public String getRelateType() { return relateType; }
    public void setRelateType(String relateType) { this.relateType = relateType; }
    public String getGroupName() { return groupName; }
    public void setGroupName(String groupName) { this.groupName = groupName; }
    public String getFirstPYCharacter() { return firstPYCharacter; }
    public void setFirstPYCharacter(String firstPYCharacter) { this.firstPYCharacter = firstPYCharacter; }
    /**
     * subjectCode has a setter but no getter, so it can't be read back through this class or used
     * as a ListSorter key.
     */
    public void setSubjectCode(String subjectCode) { this.subjectCode = subjectCode; }
}
