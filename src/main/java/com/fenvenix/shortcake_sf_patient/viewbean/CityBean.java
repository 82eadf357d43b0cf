/*
 * Read-only pair of a city code and a city name.
 */
package com.fenvenix.shortcake_sf_patient.viewbean;

public class CityBean {
    private String cityCode;
    private String cityName;

    public String getCityCode() { return cityCode; }

    public String getCityName() { return cityName; }
}
