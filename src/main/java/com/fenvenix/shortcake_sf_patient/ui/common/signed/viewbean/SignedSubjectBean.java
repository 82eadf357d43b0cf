/*
 * Read-only record of one subject's code, name and status, all strings, with getters only and
 * nothing in this class assigning them.
 */
package com.fenvenix.shortcake_sf_patient.ui.common.signed.viewbean;

public class SignedSubjectBean {

	private String subjectCode;

	private String subjectName;

	private String subjectStatus;

	public String getSubjectCode() {
		return subjectCode;
	}

	public String getSubjectName() {
		return subjectName;
	}

	public String getSubjectStatus() {
		return subjectStatus;
	}
}
