/*
 * Carries the order-level random-discount flag and its activity name. The accessors have a doubled
 * is-prefix because the field itself already starts with is, and the flag defaults to false.
 */
package com.mivaro.mobile.paysdk.pay.cashierpay.model.openapi;

/**
 * 订单随机立减
 */
public class PaymodesOrderRandomSales {

    private boolean isOrderRandomSales;
    private String activityName;

    public boolean isIsOrderRandomSales() {
        return isOrderRandomSales;
    }

    public void setIsOrderRandomSales(boolean isOrderRandomSales) {
        this.isOrderRandomSales = isOrderRandomSales;
    }

    public String getActivityName() {
        return activityName;
    }

    public void setActivityName(String activityName) {
        this.activityName = activityName;
    }
}
