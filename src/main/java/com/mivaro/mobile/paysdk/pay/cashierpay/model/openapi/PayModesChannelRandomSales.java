/*
 * Carries the channel random-discount flag and its activity name for one payment option. The flag
 * defaults to false and the name to null until set.
 */
package com.mivaro.mobile.paysdk.pay.cashierpay.model.openapi;

/**
 * 渠道随机立减
 */
public class PayModesChannelRandomSales {

    private boolean channelRandomSales;
    private String activityName;

    public boolean isChannelRandomSales() {
        return channelRandomSales;
    }

    public void setChannelRandomSales(boolean channelRandomSales) {
        this.channelRandomSales = channelRandomSales;
    }

    public String getActivityName() {
        return activityName;
    }

    public void setActivityName(String activityName) {
        this.activityName = activityName;
    }
}
