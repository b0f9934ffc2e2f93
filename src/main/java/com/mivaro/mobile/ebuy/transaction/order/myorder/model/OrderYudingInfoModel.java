/*
 * Copies eleven presale fields from one JSON object into string fields that are exposed only
 * through getters. They cover the overall status, the deposit and balance amounts, the deposit
 * extension and balance coupon amounts, the deposit and balance statuses, and the start and end
 * times of each phase. No amount or time is parsed, so formatting and comparison are left to the
 * caller.
 */
package com.mivaro.mobile.ebuy.transaction.order.myorder.model;

import org.json.JSONObject;

/**
 * 预售Model
 */
public class OrderYudingInfoModel {

    private String yudingStatus;
    /**
     * Amounts are kept exactly as sent, so "12.50" stays the string "12.50". Callers must parse
     * them before doing arithmetic.
     */
    private String depositAmt;
    private String balanceAmt;
    private String depositExtAmt;
    private String balanceCouponAmt;
    private String depositStatus;
    private String balanceStatus;
    private String depositStartTime;
    private String depositEndTime;
    private String balanceStartTime;
    private String balanceEndTime;

    /**
     * jsonObject must be non-null, since every field is read from it without a check. A missing
     * key yields an empty string from optString rather than null, so none of these getters returns
     * null.
     */
    public OrderYudingInfoModel(JSONObject jsonObject) {
        this.yudingStatus = jsonObject.optString("yudingStatus");
        this.depositAmt = jsonObject.optString("depositAmt");
        this.balanceAmt = jsonObject.optString("balanceAmt");
        this.depositExtAmt = jsonObject.optString("depositExtAmt");
        this.balanceCouponAmt = jsonObject.optString("balanceCouponAmt");
        this.depositStatus = jsonObject.optString("depositStatus");
        this.balanceStatus = jsonObject.optString("balanceStatus");
        this.depositStartTime = jsonObject.optString("depositStartTime");
        this.depositEndTime = jsonObject.optString("depositEndTime");
        this.balanceStartTime = jsonObject.optString("balanceStartTime");
        this.balanceEndTime = jsonObject.optString("balanceEndTime");
    }

    public String getYudingStatus() {
        return yudingStatus;
    }

    public String getDepositAmt() {
        return depositAmt;
    }

    public String getBalanceAmt() {
        return balanceAmt;
    }

    public String getDepositExtAmt() {
        return depositExtAmt;
    }

    public String getBalanceCouponAmt() {
        return balanceCouponAmt;
    }

    public String getDepositStatus() {
        return depositStatus;
    }

    public String getBalanceStatus() {
        return balanceStatus;
    }

    public String getDepositStartTime() {
        return depositStartTime;
    }

    public String getDepositEndTime() {
        return depositEndTime;
    }

    public String getBalanceStartTime() {
        return balanceStartTime;
    }

    public String getBalanceEndTime() {
        return balanceEndTime;
    }
}
