/*
 * Read-only holder for a signed doctor's id, name, type, organization and photo from a server
 * response; there are getters only and no setters.
 */
package com.fenvenix.shortcake_sf_patient.ui.common.signed.response;

public class SignedDoctorResponse {

	private String doctorId;

	private String doctorName;

	private String doctorType;

	private String orgName;

	private String photo;

	public String getDoctorId() {
		return doctorId;
	}

	public String getDoctorName() {
		return doctorName;
	}

	public String getDoctorType() {
		return doctorType;
	}

	public String getOrgName() {
		return orgName;
	}

	public String getPhoto() {
		return photo;
	}
}
