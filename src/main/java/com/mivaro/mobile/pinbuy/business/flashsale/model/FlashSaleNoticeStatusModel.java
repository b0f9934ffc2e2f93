/*
 * Subscription state of one activity, given by its id and a booked flag.
 */
package com.mivaro.mobile.pinbuy.business.flashsale.model;

public class FlashSaleNoticeStatusModel {
    public String activityId;
    public boolean subscribeFlag;
}
