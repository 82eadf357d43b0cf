/*
 * Holds a doctor entry made of a group name, a doctor name, a relation type, a friend id and a
 * decoded Bitmap photo. Each value can be read or written through its public field or through its
 * getter and setter.
 */
package com.fenvenix.shortcake_sf_patient.viewbean;

import android.graphics.Bitmap;

public class ConsultDoctorBean {
	public String groupname;

	public String getGroupname() {
		return groupname;
	}


	public void setGroupname(String groupname) {
		this.groupname = groupname;
	}

	/**
	 * The setter keeps the caller's Bitmap instance as given, not a copy.
	 */
	public Bitmap doctorphoto;

	public Bitmap getDoctorphoto() {
		return doctorphoto;
	}

	public void setDoctorphoto(Bitmap doctorphoto) {
		this.doctorphoto = doctorphoto;
	}

	public String docname;
	public String relateType;
	public String friendId;

	public String getDocname() {
		return docname;
	}

	public void setDocname(String docname) {
		this.docname = docname;
	}

	public String getRelateType() {
		return relateType;
	}

	public void setRelateType(String relateType) {
		this.relateType = relateType;
	}

	public String getFriendId() {
		return friendId;
	}

	public void setFriendId(String friendId) {
		this.friendId = friendId;
	}
}
