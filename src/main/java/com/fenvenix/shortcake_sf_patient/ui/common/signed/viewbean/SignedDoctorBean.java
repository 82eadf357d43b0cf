/*
 * Mutable holder for one doctor's display data: four strings plus a photo, each with a plain
 * getter and setter, so callers fill it field by field rather than through a constructor.
 */
package com.fenvenix.shortcake_sf_patient.ui.common.signed.viewbean;

import android.graphics.Bitmap;

public class SignedDoctorBean {

	private String doctorId;

	private String doctorName;

	private String doctorType;

	private String orgName;

	/**
	 * Kept as a decoded Bitmap rather than a path, so each instance holds the image pixels in
	 * memory.
	 */
	private Bitmap photo;

	public String getDoctorId() {
		return doctorId;
	}

	public void setDoctorId(String doctorId) {
		this.doctorId = doctorId;
	}

	public String getDoctorName() {
		return doctorName;
	}

	public void setDoctorName(String doctorName) {
		this.doctorName = doctorName;
	}

	public String getDoctorType() {
		return doctorType;
	}

	public void setDoctorType(String doctorType) {
		this.doctorType = doctorType;
	}

	public String getOrgName() {
		return orgName;
	}

	public void setOrgName(String orgName) {
		this.orgName = orgName;
	}

	public Bitmap getPhoto() {
		return photo;
	}

	public void setPhoto(Bitmap photo) {
		this.photo = photo;
	}
}
