/*
 * Holds a single activity description string for a promotion. It is null until set and has no
 * other behaviour.
 */
package com.mivaro.mobile.paysdk.pay.cashierpay.model;

/**
 * 优惠详情
 */
public class PromotionDetails {

    private String activityDescription;

    public String getActivityDescription() {
        return activityDescription;
    }

    public void setActivityDescription(String activityDescription) {
        this.activityDescription = activityDescription;
    }
}
