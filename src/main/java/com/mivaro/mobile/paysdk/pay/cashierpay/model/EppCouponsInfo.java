/*
 * Pairs the chosen coupons with their total amount. Both are stored and returned as given, and the
 * amount stays a String, so any arithmetic must parse it first.
 */
package com.mivaro.mobile.paysdk.pay.cashierpay.model;

import com.mivaro.mobile.paysdk.pay.cashierpay.model.ticket.VirtualTicketBean;

import java.util.ArrayList;

/**
 * 已选优惠券和优惠总额
 */
public class EppCouponsInfo {

    private ArrayList<VirtualTicketBean> couponsInfo;
    private String totalAmount;

    public ArrayList<VirtualTicketBean> getCouponsInfo() {
        return couponsInfo;
    }

    public void setCouponsInfo(ArrayList<VirtualTicketBean> couponsInfo) {
        this.couponsInfo = couponsInfo;
    }

    public String getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(String totalAmount) {
        this.totalAmount = totalAmount;
    }
}
