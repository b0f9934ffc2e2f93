/*
 * Describes one promotion activity as a type string plus an ActivityEntity detail object, and is
 * the element type of the activity list in QueryActivityPermissionResult.
 */
package com.mivaro.mobile.cshop.cshop.model.promotion;

import java.io.Serializable;

public class ActivityEntity implements Serializable {
    private String activityType;
    private ActivityDetailEntity detail;

    public String getActivityType() {
        return activityType;
    }

    public void setActivityType(String activityType) {
        this.activityType = activityType;
    }

    public ActivityDetailEntity getDetail() {
        return detail;
    }

    public void setDetail(ActivityDetailEntity detail) {
        this.detail = detail;
    }

    @Override
    public String toString() {
        // activityType is wrapped in single quotes while detail is inlined through its own
        // toString, so the nested structure shows up in log output.
        return "ActivityEntity{" +
                "activityType='" + activityType + '\'' +
                ", detail=" + detail +
                '}';
    }
}
