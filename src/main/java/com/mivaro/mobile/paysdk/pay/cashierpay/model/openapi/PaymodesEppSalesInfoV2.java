/*
 * Summarises sales activities for a payment option as a list of entries plus a total. The total is
 * a separate string and is never computed from the list here.
 */
package com.mivaro.mobile.paysdk.pay.cashierpay.model.openapi;

import java.util.ArrayList;

/**
 * 营销活动汇总
 */
public class PaymodesEppSalesInfoV2 {

    private ArrayList<PaymodesSalesInfo> salesInfo;
    private String totalAmount;

    public ArrayList<PaymodesSalesInfo> getSalesInfo() {
        return salesInfo;
    }

    public void setSalesInfo(ArrayList<PaymodesSalesInfo> salesInfo) {
        this.salesInfo = salesInfo;
    }

    public String getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(String totalAmount) {
        this.totalAmount = totalAmount;
    }
}
