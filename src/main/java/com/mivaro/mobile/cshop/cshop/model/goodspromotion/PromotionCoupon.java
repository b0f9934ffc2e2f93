/*
 * Read-only coupon for the promotion page, filled entirely by parsing. Every value except itemType
 * arrives as a string, so amounts and day counts must be parsed before use. preferentialType
 * decides how couponAmount is read, and the two dynamic fields matter only when no fixed start and
 * end time is given.
 */
package com.mivaro.mobile.cshop.cshop.model.goodspromotion;

import java.io.Serializable;

/**
 * 促销页的优惠券：itemType 为 1 时是专属券；preferentialType 为 2 时 couponAmount 是折扣；没有固定起始时间时，
 * 有效期从领取后 dynamicTime 天开始，持续 dynamicDistanceTimeDelay 天
 */
public class PromotionCoupon implements Serializable {

    /**
     * Kept as an int, so it compares with 1 numerically while the other codes here compare as
     * strings.
     */
    private int itemType;
    private String activtyId;
    private String activitySecretKey;
    /**
     * A string code, so the discount check compares it with "2" and not the number 2.
     */
    private String preferentialType;
    private String couponAmount;
    private String preferentialDistinct;
    private String couponStartTime;
    private String couponEndTime;
    /**
     * Day counts kept as strings; e.g. dynamicTime "1" and dynamicDistanceTimeDelay "7" give a
     * window that opens one day after claiming and lasts seven days.
     */
    private String dynamicTime;
    private String dynamicDistanceTimeDelay;

    public int getItemType() {
        return itemType;
    }

    public String getActivtyId() {
        return activtyId;
    }

    public String getActivitySecretKey() {
        return activitySecretKey;
    }

    public String getPreferentialType() {
        return preferentialType;
    }

    public String getCouponAmount() {
        return couponAmount;
    }

    public String getPreferentialDistinct() {
        return preferentialDistinct;
    }

    public String getCouponStartTime() {
        return couponStartTime;
    }

    public String getCouponEndTime() {
        return couponEndTime;
    }

    public String getDynamicTime() {
        return dynamicTime;
    }

    public String getDynamicDistanceTimeDelay() {
        return dynamicDistanceTimeDelay;
    }
}
