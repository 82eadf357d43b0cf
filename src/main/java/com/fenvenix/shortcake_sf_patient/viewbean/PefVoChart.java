/*
 * Pairs a Date with a region label. The Date is stored and returned as the same mutable instance,
 * so a caller that modifies it changes the bean.
 */
package com.fenvenix.shortcake_sf_patient.viewbean;

import java.util.Date;

public class PefVoChart {
	private Date monitorTime;// 时间
	
	private String region;//区间显示
	public Date getMonitorTime() {
		return monitorTime;
	}
	public void setMonitorTime(Date monitorTime) {
		this.monitorTime = monitorTime;
	}
	public String getRegion() {
		return region;
	}
	public void setRegion(String region) {
		this.region = region;
	}
	
}
