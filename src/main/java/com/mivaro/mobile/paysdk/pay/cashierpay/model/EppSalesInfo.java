package com.mivaro.mobile.paysdk.pay.cashierpay.model;

/**
 * 营销优惠信息
 */
public class EppSalesInfo {

    private String totalAmount;

    public String getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(String totalAmount) {
        this.totalAmount = totalAmount;
    }
}
