/*
 * Holds a contract phone number and its plan information. The plan information is kept as the
 * string read from the JSON, so any further parsing is left to the caller.
 */
package com.mivaro.mobile.ebuy.transaction.order.myorder.model;

import org.json.JSONObject;

/**
 * Desc:号码合约
 */
public class OrderDetailContractModel {
    /**
     * 手机号码
     */
    private String contractPhoneNum;
    /**
     * 套餐信息json
     */
    private String contractPhoneInfo;

    public OrderDetailContractModel(JSONObject jsonObject) {
        contractPhoneNum = jsonObject.optString("contractPhoneNum");
        contractPhoneInfo = jsonObject.optString("contractPhoneInfo");
    }

    public String getContractPhoneNum() {
        return contractPhoneNum;
    }

    public String getContractPhoneInfo() {
        return contractPhoneInfo;
    }
}
