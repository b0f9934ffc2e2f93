/*
 * Describes one sales activity in the summary list. It holds an id, an activity code and name, the
 * discount amount on the order, and the four codes that tie it to a payment option. Every value is
 * a string stored as set.
 */
package com.mivaro.mobile.paysdk.pay.cashierpay.model.openapi;

/**
 * 营销活动
 */
public class PaymodesSalesInfo {

    private String salesId;
    private String activityCode;
    private String activityName;
    /**
     * The amount is a string that is not parsed here. Summing entries to compare them with the
     * summary total is left to the caller.
     */
    private String orderSaleAmount;
    /**
     * These four codes use the same names as the codes on a payment option and on a
     * combined-payment entry.
     */
    private String payChannelCode;
    private String payTypeCode;
    private String providerCode;
    private String rcsCode;

    public String getSalesId() {
        return salesId;
    }

    public void setSalesId(String salesId) {
        this.salesId = salesId;
    }

    public String getActivityCode() {
        return activityCode;
    }

    public void setActivityCode(String activityCode) {
        this.activityCode = activityCode;
    }

    public String getActivityName() {
        return activityName;
    }

    public void setActivityName(String activityName) {
        this.activityName = activityName;
    }

    public String getOrderSaleAmount() {
        return orderSaleAmount;
    }

    public void setOrderSaleAmount(String orderSaleAmount) {
        this.orderSaleAmount = orderSaleAmount;
    }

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
}
