/*
 * Reads one activity entry's message and payment flag from JSON. Only a flag of exactly "Y" counts
 * as a payment entry.
 */
package com.mivaro.mobile.ebuy.transaction.shopcart2.model;

import org.json.JSONObject;

/**
 * 协议营销活动信息
 */
class EppActivityVO {
    /**
     * 协议营销活动信息： activityList 的封装
     */
    private String activityMsg;

    private String isPayment;

    EppActivityVO(JSONObject jsonObject) {
        // optString gives an empty string, not null, when a key is missing.
        this.activityMsg = jsonObject.optString("activityMsg");
        this.isPayment = jsonObject.optString("isPayment");
    }


    boolean isPayment() {
        return "Y".equals(isPayment);
    }

    String getActivityMsg() {
        return activityMsg;
    }
}
