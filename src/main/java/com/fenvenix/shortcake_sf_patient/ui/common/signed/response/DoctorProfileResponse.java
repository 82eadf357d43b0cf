/*
 * Data holder for a doctor profile reply with two text fields, the personal introduction and the
 * diseases the doctor is good at, each with a getter and a setter.
 */
package com.fenvenix.shortcake_sf_patient.ui.common.signed.response;

public class DoctorProfileResponse {

	/**
	 * 个人简介
	 */
	private String personProfile;

	/**
	 * 擅长疾病
	 */
	private String experDisease;

	public String getPersonProfile() {
		return personProfile;
	}

	public void setPersonProfile(String personProfile) {
		this.personProfile = personProfile;
	}

	public String getExperDisease() {
		return experDisease;
	}

	public void setExperDisease(String experDisease) {
		this.experDisease = experDisease;
	}
}
