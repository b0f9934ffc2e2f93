/*
 * Reads the real-name flag from JSON; a missing key leaves an empty string, which is not equal to
 * "0".
 */
package com.mivaro.mobile.ebuy.transaction.pay.model;

import org.json.JSONObject;

/**
 * 实名状态："0" 未实名，其他为已实名
 */
public class RealNameModel {
    private String realNameFlag;

    public RealNameModel(JSONObject json) {
        realNameFlag = json.optString("realNameFlag");
    }

    public String getRealNameFlag() {
        return realNameFlag;
    }
}
