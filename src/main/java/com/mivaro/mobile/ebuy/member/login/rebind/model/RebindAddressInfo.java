/*
 * Reads province, city and county names from a JSON object; optString turns each missing key into
 * an empty string instead of null.
 */
package com.mivaro.mobile.ebuy.member.login.rebind.model;

import org.json.JSONObject;

/**
 * 重绑账号原账号注册地址（省、市、区县名称）
 */
public class RebindAddressInfo {

    private String provinceName;
    private String cityName;
    private String countyName;

    /**
     * json must be non-null; all other keys are ignored.
     */
    public RebindAddressInfo(JSONObject json) {
        provinceName = json.optString("provinceName");
        cityName = json.optString("cityName");
        countyName = json.optString("countyName");
    }

    public String getProvinceName() {
        return provinceName;
    }

    public String getCityName() {
        return cityName;
    }

    public String getCountyName() {
        return countyName;
    }
}
