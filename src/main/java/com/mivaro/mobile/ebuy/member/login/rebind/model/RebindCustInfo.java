/*
 * Holds the original account's profile from the rebind query reply: id, avatar, nickname, user
 * name, register date, real name and three region codes. Every field is read with optString, so
 * missing keys give empty strings, and no setters exist afterwards.
 */
package com.mivaro.mobile.ebuy.member.login.rebind.model;

import org.json.JSONObject;

/**
 * 重绑账号原账号信息
 */
public class RebindCustInfo {

    private String custId;
    private String headImage;
    private String nickName;
    private String userName;
    /**
     * Kept as the raw string; no date parsing happens here.
     */
    private String registerDate;
    private String realName;
    private String provinceCode;
    private String cityCode;
    private String countyCode;

    /**
     * json must be non-null; keys other than these nine are ignored.
     */
    public RebindCustInfo(JSONObject json) {
        custId = json.optString("custId");
        headImage = json.optString("headImage");
        nickName = json.optString("nickName");
        userName = json.optString("userName");
        registerDate = json.optString("registerDate");
        realName = json.optString("realName");
        provinceCode = json.optString("provinceCode");
        cityCode = json.optString("cityCode");
        countyCode = json.optString("countyCode");
    }

    public String getCustId() {
        return custId;
    }

    public String getHeadImage() {
        return headImage;
    }

    public String getNickName() {
        return nickName;
    }

    public String getUserName() {
        return userName;
    }

    public String getRegisterDate() {
        return registerDate;
    }

    public String getRealName() {
        return realName;
    }

    public String getProvinceCode() {
        return provinceCode;
    }

    public String getCityCode() {
        return cityCode;
    }

    public String getCountyCode() {
        return countyCode;
    }
}
