/*
 * Holds pefMorning and pefNight readings with a monitor time and an event note, all as Strings
 * with no parsing or validation.
 */
package com.fenvenix.shortcake_sf_patient.viewbean;

public class PefVo {
	private String monitorTime;// 时间
	private String pefNight;
	private String pefMorning;
	private String act;// 事件

	public String getMonitorTime() {
		return monitorTime;
	}

	public void setMonitorTime(String monitorTime) {
		this.monitorTime = monitorTime;
	}

	/**
	 * Getters return the fields unchanged, so readings that were never set come back as null
	 * rather than an empty String.
	 */
	public String getPefNight() {
		return pefNight;
	}

	public void setPefNight(String pefNight) {
		this.pefNight = pefNight;
	}

	public String getPefMorning() {
		return pefMorning;
	}

	public void setPefMorning(String pefMorning) {
		this.pefMorning = pefMorning;
	}

	public String getAct() {
		return act;
	}

	public void setAct(String act) {
		this.act = act;
	}
	
	

}
