/*
 * Describes a shop coupon offer: a visibility switch, the activity id, a start and end time, a
 * display type, an amount and a preferential text. Every value except show is a string, so times
 * and the amount are never parsed or compared here.
 */
package com.mivaro.mobile.cshop.cshop.model.promotion;

import java.io.Serializable;

public class ShopCoupon implements Serializable {
    /**
     * A primitive boolean, so an instance whose setter was never called reports false from isShow
     * rather than null.
     */
    private boolean show;
    private String activityId;
    /**
     * Start and end are kept as separate strings; nothing here checks that the start comes before
     * the end or that either is a valid time.
     */
    private String startTime;
    private String endTime;
    private String couponShowType;
    /**
     * The class never converts the amount, so a value such as 10.5 is stored and returned exactly
     * as the string 10.5.
     */
    private String bounsAmount;
    private String preferentialDistinct;

    public boolean isShow() {
        return show;
    }

    public String getActivityId() {
        return activityId;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getCouponShowType() {
        return couponShowType;
    }

    public String getBounsAmount() {
        return bounsAmount;
    }

    public String getPreferentialDistinct() {
        return preferentialDistinct;
    }

    public void setShow(boolean show) {
        this.show = show;
    }

    public void setActivityId(String activityId) {
        this.activityId = activityId;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setCouponShowType(String couponShowType) {
        this.couponShowType = couponShowType;
    }

    public void setBounsAmount(String bounsAmount) {
        this.bounsAmount = bounsAmount;
    }

    public void setPreferentialDistinct(String preferentialDistinct) {
        this.preferentialDistinct = preferentialDistinct;
    }

    @Override
    public String toString() {
        return "ShopCoupon{" +
                "show=" + show +
                ", activityId='" + activityId + '\'' +
                ", startTime='" + startTime + '\'' +
                ", endTime='" + endTime + '\'' +
                ", couponShowType='" + couponShowType + '\'' +
                ", bounsAmount='" + bounsAmount + '\'' +
                ", preferentialDistinct='" + preferentialDistinct + '\'' +
                '}';
    }
}
