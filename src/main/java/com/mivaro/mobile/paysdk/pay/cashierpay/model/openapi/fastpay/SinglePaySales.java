/*
 * Holds the activity name of one single-click sales entry; these are listed in the single-click
 * pay block.
 */
package com.mivaro.mobile.paysdk.pay.cashierpay.model.openapi.fastpay;

/**
 * 单击支付营销活动
 */
public class SinglePaySales {

    private String activityName;

    public String getActivityName() {
        return activityName;
    }

    public void setActivityName(String activityName) {
        this.activityName = activityName;
    }
}
