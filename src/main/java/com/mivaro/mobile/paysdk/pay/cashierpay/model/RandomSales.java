/*
 * Holds a random-reduction activity name and two flags for whether the reduction applies at
 * channel level or at order level. Both flags default to false.
 */
package com.mivaro.mobile.paysdk.pay.cashierpay.model;

/**
 * 随机立减信息
 */
public class RandomSales {

    private String activityName;
    /**
     * The accessors are isIsChannelRandomSales and setIsChannelRandomSales, and likewise for the
     * order flag, so bean-based mapping sees names that keep the Is.
     */
    private boolean isChannelRandomSales;
    private boolean isOrderRandomSales;

    public String getActivityName() {
        return activityName;
    }

    public void setActivityName(String activityName) {
        this.activityName = activityName;
    }

    public boolean isIsChannelRandomSales() {
        return isChannelRandomSales;
    }

    public void setIsChannelRandomSales(boolean isChannelRandomSales) {
        this.isChannelRandomSales = isChannelRandomSales;
    }

    public boolean isIsOrderRandomSales() {
        return isOrderRandomSales;
    }

    public void setIsOrderRandomSales(boolean isOrderRandomSales) {
        this.isOrderRandomSales = isOrderRandomSales;
    }
}
