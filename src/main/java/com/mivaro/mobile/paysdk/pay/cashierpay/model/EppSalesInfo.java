/*
 * Holds a marketing-discount total together with a list of sales modes, each of which carries
 * instalment periods. Values are set and read only through plain accessors.
 */
package com.mivaro.mobile.paysdk.pay.cashierpay.model;

import java.util.ArrayList;

/**
 * 营销优惠信息
 */
public class EppSalesInfo {

    /**
     * Kept as a string, so callers parse it themselves. It stays null until set.
     */
    private String totalAmount;

    /**
     * 各营销方式，分期营销带可用的分期期数
     */
    private ArrayList<SalesModeBean> salesModeStamp;

    public ArrayList<SalesModeBean> getSalesModeStamp() {
        return salesModeStamp;
    }

    public void setSalesModeStamp(ArrayList<SalesModeBean> salesModeStamp) {
        this.salesModeStamp = salesModeStamp;
    }

    public String getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(String totalAmount) {
        this.totalAmount = totalAmount;
    }
}
