/*
 * Holds one friend or group invitation record, the row shape that InviteMessgeDao writes to and
 * reads from the new_friends_msgs table. The setFrom, setTo, setReadStatus and setType methods are
 * aliases for the main setters, so either naming fills the same fields. No field is checked or
 * defaulted: an unset status is null, and InviteMessgeDao.saveMessage needs it to be non-null.
 */
package com.fenvenix.shortcake_sf_patient.hx.domain;

public class InviteMessage {
	private String username; // username是发出申请者的环信id
    private long time;
    private String reason;
    /**
     * InviteMessgeDao stores this as its ordinal and maps it back, so it must be set before
     * saving.
     */
    private MessageType status;
    private int id;
    private String groupId;// 群申请与群邀请特有的属性
    private String groupName;// 申请加入群聊时，这个属性用于存储这个群聊的名字
    private String toUserId;// 这个属性用于存储接受者userId
    private String isUnReadMsg;// 是否未读过这消息 0为未读，1为已读
    private String toUsername;// 接收者的环信id
    private String userInfo;


	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public long getTime() {
		return time;
	}

	public void setTime(long time) {
		this.time = time;
	}

	public String getReason() {
		return reason;
	}

	public void setReason(String reason) {
		this.reason = reason;
	}

	public MessageType  getStatus() {
		return status;
	}

	public void setStatus(MessageType  status) {
		this.status = status;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getGroupId() {
		return groupId;
	}

	public void setGroupId(String groupId) {
		this.groupId = groupId;
	}

	public String getGroupName() {
		return groupName;
	}

	public void setGroupName(String groupName) {
		this.groupName = groupName;
	}

	public String getToUserId() {
		return toUserId;
	}

	public void setToUserId(String toUserId) {
		this.toUserId = toUserId;
	}

	public String getIsUnReadMsg() {
		return isUnReadMsg;
	}

	public void setIsUnReadMsg(String isUnReadMsg) {
		this.isUnReadMsg = isUnReadMsg;
	}

	public String getToUsername() {
		return toUsername;
	}

	public void setToUsername(String toUsername) {
		this.toUsername = toUsername;
	}

	public void setFrom(String from) { setUsername(from); }

	/**
	 * Fills toUserId, the recipient column that InviteMessgeDao filters on, not toUsername.
	 */
	public void setTo(String to) { setToUserId(to); }

	/**
	 * Expects "0" or "1", the values that InviteMessgeDao's unread count and markAllAsRead compare
	 * against.
	 */
	public void setReadStatus(String readStatus) { setIsUnReadMsg(readStatus); }

	public void setType(MessageType type) { setStatus(type); }

	public void setUserInfo(String userInfo) { this.userInfo = userInfo; }

	public enum MessageType {
		/**
		 * InviteMessgeDao persists ordinal(), e.g. BEINVITEED is 0, BEAPPLYED 3 and REFUSED 5, so
		 * inserting or reordering constants changes how rows already stored are decoded.
		 */
		BEINVITEED, BEREFUSED, BEAGREED, BEAPPLYED, AGREED, REFUSED // 同意/拒绝好友申请/加群邀请时
	}

}
