/*
 * Plain holder for a located place's city, city code, name and address, set once by the
 * constructor and read through public fields.
 */
package com.fenvenix.shortcake_sf_patient.model;

/**
 * 定位信息model
 */
public class LocationInfo {
	public String cityCode;
	public String city;
	public String address;
	public String name;
	public LocationInfo(String city, String cityCode, String name, String address) {
		this.name = name;
		this.city = city;
		this.cityCode = cityCode;
		this.address = address;
	}
}
