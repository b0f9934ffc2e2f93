/*
 * Pairs an activity id with whether the user has subscribed to its reminder; FlashSaleProductModel
 * holds one as noticeStatus.
 */
package com.mivaro.mobile.pinbuy.display.pinbuy.flashsale.model;

public class FlashSaleNoticeStatusModel {
    public String activityId;
    /**
     * false为未提醒，true为已提醒
     */
    public boolean subscribeFlag;
}
