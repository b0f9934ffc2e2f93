/*
 * Holds one payment company's id, code and name, read from a JSON object at construction; the
 * fields never change after that and are only read through the getters.
 */
package com.mivaro.epa_plugin.mobile_charge.model;

import org.json.JSONObject;

/**
 * 缴费单位
 */
public class PayTypeInfo {

    private String companyId;
    private String companyCode;
    private String companyName;

    public PayTypeInfo(JSONObject json) {
        // optString yields an empty string, not null, for a missing key, so these getters never
        // return null.
        companyId = json.optString("companyId");
        companyCode = json.optString("companyCode");
        companyName = json.optString("companyName");
    }

    public String getCompanyId() {
        return companyId;
    }

    public String getCompanyCode() {
        return companyCode;
    }

    public String getCompanyName() {
        return companyName;
    }
}
