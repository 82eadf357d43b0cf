// Plain stand-in for the Baidu map, location and search SDK.
package com.baidu.location;

public class BDLocation {
    private final String city, cityCode, province;
    private final double latitude, longitude;

    public BDLocation(String city, String cityCode, String province, double latitude, double longitude) {
        this.city = city;
        this.cityCode = cityCode;
        this.province = province;
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public String getCity() { return city; }
    public String getCityCode() { return cityCode; }
    public String getProvince() { return province; }
    public double getLatitude() { return latitude; }
    public double getLongitude() { return longitude; }
    public String getAddrStr() { return province + city; }
    public String getStreet() { return null; }
    /**
     * The radius is fixed at 30 here for every fix, unlike the SDK, which reports each fix's
     * accuracy.
     */
    public float getRadius() { return 30f; }
}
