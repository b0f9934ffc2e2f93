/*
 * Describes one combined-payment source attached to a payment option. It is identified by the same
 * four codes a payment option carries, plus an activity code, and every value is stored exactly as
 * given.
 */
package com.mivaro.mobile.paysdk.pay.cashierpay.model.openapi;

/**
 * 组合支付信息（奖励金、乐惠币）
 */
public class PayModesCombInfo {

    private String payChannelCode;
    private String payTypeCode;
    private String providerCode;
    private String rcsCode;
    private String activityCode;
    /**
     * The available amount is an unparsed string. Nothing here caps it against the order total, so
     * the caller must do any comparison and handle null.
     */
    private String availableAmount;

    public String getPayChannelCode() {
        return payChannelCode;
    }

    public void setPayChannelCode(String payChannelCode) {
        this.payChannelCode = payChannelCode;
    }

    public String getPayTypeCode() {
        return payTypeCode;
    }

    public void setPayTypeCode(String payTypeCode) {
        this.payTypeCode = payTypeCode;
    }

    public String getProviderCode() {
        return providerCode;
    }

    public void setProviderCode(String providerCode) {
        this.providerCode = providerCode;
    }

    public String getRcsCode() {
        return rcsCode;
    }

    public void setRcsCode(String rcsCode) {
        this.rcsCode = rcsCode;
    }

    public String getActivityCode() {
        return activityCode;
    }

    public void setActivityCode(String activityCode) {
        this.activityCode = activityCode;
    }

    public String getAvailableAmount() {
        return availableAmount;
    }

    public void setAvailableAmount(String availableAmount) {
        this.availableAmount = availableAmount;
    }
}
