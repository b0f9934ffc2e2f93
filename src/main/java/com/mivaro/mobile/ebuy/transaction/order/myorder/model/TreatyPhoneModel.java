/*
 * Exposes contract-phone data inherited from OrderContractPhoneInfo under phone-oriented getters.
 */
package com.mivaro.mobile.ebuy.transaction.order.myorder.model;

import org.json.JSONObject;

/**
 * 合约机信息
 */
public class TreatyPhoneModel extends OrderContractPhoneInfo {

    public TreatyPhoneModel(JSONObject json) {
        super(json);
    }

    public String getPhoneNumber() {
        return selectedNum;
    }

    /**
     * Plan name and plan details are joined with no separator.
     */
    public String getContent() {
        return setMealName + setMealInfo;
    }
}
