/*
 * Holds one card voucher from an order, reading its number, key, status, end time and electronic
 * card flag as strings.
 */
package com.mivaro.mobile.ebuy.transaction.order.myorder.model;

import org.json.JSONObject;

/**
 * Desc:订单卡劵
 */
public class OrderCardModel {
    private String cardNo;
    private String cardKey;
    private String cardStatus;
    private String endTime;
    /**
     * 电子货卡劵标识 0 不是 1 是
     */
    private String gameCardFlag;
    public OrderCardModel(JSONObject jsonObject) {
        // optString yields "" for a missing key, so after construction these getters return
        // strings rather than null.
        cardNo = jsonObject.optString("cardNo");
        cardKey=jsonObject.optString("cardKey");
        cardStatus=jsonObject.optString("cardStatus");
        endTime=jsonObject.optString("endTime");
        gameCardFlag = jsonObject.optString("gameCardFlag");
    }

    public String getCardNo() {
        return cardNo;
    }

    public String getCardKey() {
        return cardKey;
    }

    public String getCardStatus() {
        return cardStatus;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getGameCardFlag() {
        return gameCardFlag;
    }
}
