/*
 * Write-only form for a health archive: the twelve fields of SignedHealthyArchive plus a relation
 * type, each with only a setter and no getter, so callers fill it in and nothing in this class
 * reads the values back.
 */
package com.fenvenix.shortcake_sf_patient.ui.common.signed.viewbean;

public class SignedHealthyArchiveForm {

	private String userName;

	private String relationType;

	private String identityNo;

	private String address;

	private String sex;

	private String phoneNo;

	/**
	 * Boxed Float so a height or weight that is never set stays null instead of defaulting to
	 * zero.
	 */
	private Float height;

	private Float weight;

	private String habits;

	private String disease;

	private String drugUse;

	private String allergic;

	private String examResult;

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public void setRelationType(String relationType) {
		this.relationType = relationType;
	}

	public void setIdentityNo(String identityNo) {
		this.identityNo = identityNo;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public void setPhoneNo(String phoneNo) {
		this.phoneNo = phoneNo;
	}

	public void setHeight(Float height) {
		this.height = height;
	}

	public void setWeight(Float weight) {
		this.weight = weight;
	}

	public void setHabits(String habits) {
		this.habits = habits;
	}

	public void setDisease(String disease) {
		this.disease = disease;
	}

	public void setDrugUse(String drugUse) {
		this.drugUse = drugUse;
	}

	public void setAllergic(String allergic) {
		this.allergic = allergic;
	}

	public void setExamResult(String examResult) {
		this.examResult = examResult;
	}
}
