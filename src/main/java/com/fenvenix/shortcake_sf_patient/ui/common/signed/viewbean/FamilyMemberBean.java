/*
 * Read-only holder for a family's member list together with the signing doctor's id and name and a
 * sign status, all exposed through getters only.
 */
package com.fenvenix.shortcake_sf_patient.ui.common.signed.viewbean;

import java.util.List;

public class FamilyMemberBean {

	private List<FamilyMemberListBean> memberList;

	private String doctorId;

	private String doctorName;

	private String signStatus;

	public List<FamilyMemberListBean> getMemberList() {
		return memberList;
	}

	public String getDoctorId() {
		return doctorId;
	}

	public String getDoctorName() {
		return doctorName;
	}

	public String getSignStatus() {
		return signStatus;
	}
}
