/*
 * Read-only record of one family member: six string fields with getters and no setters or
 * constructor, so no code in this class ever assigns them.
 */
package com.fenvenix.shortcake_sf_patient.ui.common.signed.viewbean;

public class FamilyMemberListBean {

	private String memberId;

	private String archiveId;

	private String relationType;

	private String userName;

	private String sex;

	private String md5;

	public String getMemberId() {
		return memberId;
	}

	public String getArchiveId() {
		return archiveId;
	}

	public String getRelationType() {
		return relationType;
	}

	public String getUserName() {
		return userName;
	}

	public String getSex() {
		return sex;
	}

	public String getMd5() {
		return md5;
	}
}
