/*
 * Gives the parent's deposit and balance data the names used by the order list. Several pairs
 * return the same value: getStatus and getStatusCode, getDepositDeadline and getDateText,
 * getDeposit and getFirstPayAmount, getBalance and getLastPayAmount.
 */
package com.mivaro.mobile.ebuy.transaction.order.myorder.model;

import org.json.JSONObject;

/**
 * 预定（定金/尾款）信息
 */
public class PrepayModel extends OrderYudingInfoModel {

    public PrepayModel(JSONObject json) {
        super(json);
    }

    public String getStatus() {
        return getYudingStatus();
    }

    public String getStatusCode() {
        return getYudingStatus();
    }

    public String getDepositDeadline() {
        return getDepositEndTime();
    }

    public String getDateText() {
        return getDepositEndTime();
    }

    public String getDeposit() {
        return getDepositAmt();
    }

    public String getFirstPayAmount() {
        return getDepositAmt();
    }

    public String getBalance() {
        return getBalanceAmt();
    }

    public String getLastPayAmount() {
        return getBalanceAmt();
    }

    public String getFirstDateText() {
        return getBalanceStartTime();
    }

    public String getLastDateText() {
        return getBalanceEndTime();
    }
}
