/*
 * Read-only view of a health archive record: twelve identity, contact, body-measure and
 * medical-history fields with getters only, so no code in this class assigns them.
 */
package com.fenvenix.shortcake_sf_patient.ui.common.signed.viewbean;

public class SignedHealthyArchive {

	private String userName;

	private String identityNo;

	private String phoneNo;

	/**
	 * Height and weight are boxed Float, so a record without a measurement returns null and
	 * callers must check before unboxing.
	 */
	private Float height;

	private Float weight;

	private String disease;

	private String allergic;

	private String drugUse;

	private String examResult;

	private String address;

	private String sex;

	private String habits;

	public String getUserName() {
		return userName;
	}

	public String getIdentityNo() {
		return identityNo;
	}

	public String getPhoneNo() {
		return phoneNo;
	}

	public Float getHeight() {
		return height;
	}

	public Float getWeight() {
		return weight;
	}

	public String getDisease() {
		return disease;
	}

	public String getAllergic() {
		return allergic;
	}

	public String getDrugUse() {
		return drugUse;
	}

	public String getExamResult() {
		return examResult;
	}

	public String getAddress() {
		return address;
	}

	public String getSex() {
		return sex;
	}

	public String getHabits() {
		return habits;
	}
}
