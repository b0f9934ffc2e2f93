/*
 * Holds one saved payment account filled from JSON by parseJson. Until that runs, every getter
 * returns null.
 */
package com.mivaro.epa_plugin.mobile_charge.model;

import org.json.JSONObject;

/**
 * 生活缴费的历史账户: 缴费类型(01 水费, 02 电费, 03 燃气费)、地区、缴费单位与户号
 */
public class AccountInfo {

    private String historyId;
    private String orderNo;
    private String typeCode;
    private String areaCode;
    private String cityName;
    private String companyId;
    private String companyCode;
    private String payCompany;
    private String modeCode;
    private String modelId;
    private String chargeAccount;
    private String accountName;

    /**
     * Overwrites every field on each call, so reusing an instance for another record keeps nothing
     * from the earlier one. No key is required, and a missing key reads as an empty string.
     */
    public void parseJson(JSONObject json) {
        historyId = json.optString("historyId");
        orderNo = json.optString("orderNo");
        typeCode = json.optString("typeCode");
        areaCode = json.optString("areaCode");
        cityName = json.optString("cityName");
        companyId = json.optString("companyId");
        companyCode = json.optString("companyCode");
        payCompany = json.optString("payCompany");
        modeCode = json.optString("modeCode");
        modelId = json.optString("modelId");
        chargeAccount = json.optString("chargeAccount");
        accountName = json.optString("accountName");
    }

    public String getHistoryId() {
        return historyId;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public String getTypeCode() {
        return typeCode;
    }

    public String getAreaCode() {
        return areaCode;
    }

    public String getCityName() {
        return cityName;
    }

    public String getCompanyId() {
        return companyId;
    }

    public String getCompanyCode() {
        return companyCode;
    }

    public String getPayCompany() {
        return payCompany;
    }

    public String getModeCode() {
        return modeCode;
    }

    public String getModelId() {
        return modelId;
    }

    public String getChargeAccount() {
        return chargeAccount;
    }

    /**
     * 户号, 即缴费账号
     */
    public String getAccountNumber() {
        // Returns the same chargeAccount field as getChargeAccount, so the two getters always
        // agree.
        return chargeAccount;
    }

    public String getAccountName() {
        return accountName;
    }
}
