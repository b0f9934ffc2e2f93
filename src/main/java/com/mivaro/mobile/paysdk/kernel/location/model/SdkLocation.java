/*
 * Plain mutable holder for a location: province and city names as strings, latitude and longitude
 * as doubles. Unset coordinates read as 0.0 and unset names as null, and no range checks are made.
 */
package com.mivaro.mobile.paysdk.kernel.location.model;

/**
 * 宿主设置的位置信息
 */
public class SdkLocation {

    private String province;
    private String cityName;
    private double latitude;
    private double longitude;

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }
}
