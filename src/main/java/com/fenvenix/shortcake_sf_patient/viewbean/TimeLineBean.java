/*
 * Holds the text of one timeline node, content1, and its type string, set and read through plain
 * accessors.
 */
package com.fenvenix.shortcake_sf_patient.viewbean;

public class TimeLineBean {
	private String content1;
	private String nodeType;

	public String getContent1() {
		return content1;
	}

	public void setContent1(String content1) {
		this.content1 = content1;
	}

	public String getNodeType() {
		return nodeType;
	}

	public void setNodeType(String nodeType) {
		this.nodeType = nodeType;
	}
}
