/*
 * Holds order data as received: amounts, merchant and order identifiers, order type and an
 * overseas protocol value. Everything is a string except the merchant order id array. It has no
 * logic, and every field starts null.
 */
package com.mivaro.mobile.paysdk.pay.cashierpay.model;

/**
 * 订单信息，金额单位为分
 */
public class OrderInfo {

    /**
     * Held as text, so any arithmetic needs parsing first, and a null value makes Long.parseLong
     * throw.
     */
    private String finalPayAmount;
    private String foreignCurrency;
    private String merchantNo;
    /**
     * The getter returns the stored array itself, so changes a caller makes to its elements show
     * up in this object.
     */
    private String[] merchantOrderIds;
    private String orderType;
    private String outOrderNo;
    private String overseasProtocol;
    private String payOrderId;
    /**
     * Kept apart from finalPayAmount, so the two can differ; neither is derived from the other
     * here.
     */
    private String totalFee;

    public String getFinalPayAmount() {
        return finalPayAmount;
    }

    public void setFinalPayAmount(String finalPayAmount) {
        this.finalPayAmount = finalPayAmount;
    }

    public String getForeignCurrency() {
        return foreignCurrency;
    }

    public void setForeignCurrency(String foreignCurrency) {
        this.foreignCurrency = foreignCurrency;
    }

    public String getMerchantNo() {
        return merchantNo;
    }

    public void setMerchantNo(String merchantNo) {
        this.merchantNo = merchantNo;
    }

    public String[] getMerchantOrderIds() {
        return merchantOrderIds;
    }

    public void setMerchantOrderIds(String[] merchantOrderIds) {
        this.merchantOrderIds = merchantOrderIds;
    }

    public String getOrderType() {
        return orderType;
    }

    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }

    public String getOutOrderNo() {
        return outOrderNo;
    }

    public void setOutOrderNo(String outOrderNo) {
        this.outOrderNo = outOrderNo;
    }

    public String getOverseasProtocol() {
        return overseasProtocol;
    }

    public void setOverseasProtocol(String overseasProtocol) {
        this.overseasProtocol = overseasProtocol;
    }

    public String getPayOrderId() {
        return payOrderId;
    }

    public void setPayOrderId(String payOrderId) {
        this.payOrderId = payOrderId;
    }

    public String getTotalFee() {
        return totalFee;
    }

    public void setTotalFee(String totalFee) {
        this.totalFee = totalFee;
    }
}
