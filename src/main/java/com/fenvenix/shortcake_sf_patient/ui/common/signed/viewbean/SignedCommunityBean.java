/*
 * Read-only pair of organisation name and code; no code in this class assigns either field.
 */
package com.fenvenix.shortcake_sf_patient.ui.common.signed.viewbean;

public class SignedCommunityBean {

	private String orgName;

	private String orgCode;

	public String getOrgName() {
		return orgName;
	}

	public String getOrgCode() {
		return orgCode;
	}
}
