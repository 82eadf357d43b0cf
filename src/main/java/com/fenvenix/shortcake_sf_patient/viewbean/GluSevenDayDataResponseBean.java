/*
 * Pairs a monitoring time with an array of glucose values held as Strings. The array is stored and
 * returned by reference, not copied.
 */
package com.fenvenix.shortcake_sf_patient.viewbean;

/**
 * 血糖七天的数据
 */
public class GluSevenDayDataResponseBean {

	public String getMonitorTime() {
		return monitorTime;
	}

	public void setMonitorTime(String monitorTime) {
		this.monitorTime = monitorTime;
	}

	private String monitorTime ;
	private String[] gluData;

	public String[] getGluData() {
		return gluData;
	}

	public void setGluData(String[] gluData) {
		this.gluData = gluData;
	}
}
