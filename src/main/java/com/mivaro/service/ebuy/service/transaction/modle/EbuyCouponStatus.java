/*
 * Holds one activity's id and status as strings fixed at construction; with no setters, a changed
 * status needs a new object, and either value may be null as given.
 */
package com.mivaro.service.ebuy.service.transaction.modle;

/**
 * The state of one coupon activity.
 */
public class EbuyCouponStatus {

    private final String activityId;
    private final String activityStatus;

    public EbuyCouponStatus(String activityId, String activityStatus) {
        this.activityId = activityId;
        this.activityStatus = activityStatus;
    }

    public String getActivityId() {
        return activityId;
    }

    public String getActivityStatus() {
        return activityStatus;
    }
}
