/*
 * Summarises the instant-discount coupons of a payment option as a coupon list and a total string.
 * The total is stored as set and is never derived from, or checked against, the list.
 */
package com.mivaro.mobile.paysdk.pay.cashierpay.model.openapi;

import java.util.ArrayList;

/**
 * 立减券汇总
 */
public class PaymodesPaymentCouponsInfo {

    private ArrayList<PayModeMinusCouponInfos> couponsInfo;
    private String totalAmount;

    public ArrayList<PayModeMinusCouponInfos> getCouponsInfo() {
        return couponsInfo;
    }

    public void setCouponsInfo(ArrayList<PayModeMinusCouponInfos> couponsInfo) {
        this.couponsInfo = couponsInfo;
    }

    public String getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(String totalAmount) {
        this.totalAmount = totalAmount;
    }
}
