/*
 * Flat holder for one coupon activity's status and progress as read from a JSON object. Every
 * value is kept as the raw string the response carried, with no numeric, boolean or date parsing.
 * Callers must convert values such as counts, isUsable or nextStartTime themselves.
 */
package com.mivaro.mobile.ebuy.transaction.coupon.couponscenter.bean;

import org.json.JSONObject;

/**
 * 易购券实体类
 */
public class EBuyCouponModel extends BaseModel {
    /**
     * 活动ID
     */
    private String activityId;
    /**
     * 领取次数
     */
    private String receiveTimes;
    /**
     * 剩余金额
     */
    private String remainAmt;
    /**
     * 总已领取
     */
    private String actCount;
    /**
     * 活动券已领取
     */
    private String remainCount;
    /**
     * 每日已领取活动券
     */
    private String dayRemainCount;
    /**
     * 正式会员每日已领取
     */
    private String memberDayRemainCount;
    /**
     * 正式会员共同已领取
     */
    private String memberRemainCount;
    /**
     * 是否可领取
     */
    private String isUsable;
    /**
     * 场次数量
     */
    private String timePeriodsCount;
    /**
     * 场次分配数量
     */
    private String timePeriodsRemainCount;
    /**
     * 下一场开始时间
     */
    private String nextStartTime;
    /**
     * 活动当前状态
     */
    private String activityStatus;
    /**
     * 进度信息
     */
    private String progress;

    /**
     * A field is null when jsonObject itself is null, but "" when only that key is absent. Code
     * reading these values must handle both. optString turns a numeric JSON value into its text
     * form: for example, remainCount 5 becomes "5".
     */
    public EBuyCouponModel(JSONObject jsonObject) {
        if (null != jsonObject) {
            activityId = jsonObject.optString("activityId");
            receiveTimes = jsonObject.optString("receiveTimes");
            remainAmt = jsonObject.optString("remainAmt");
            actCount = jsonObject.optString("actCount");
            remainCount = jsonObject.optString("remainCount");
            dayRemainCount = jsonObject.optString("dayRemainCount");
            memberDayRemainCount = jsonObject.optString("memberDayRemainCount");
            memberRemainCount = jsonObject.optString("memberRemainCount");
            isUsable = jsonObject.optString("isUsable");
            timePeriodsCount = jsonObject.optString("timePeriodsCount");
            timePeriodsRemainCount = jsonObject.optString("timePeriodsRemainCount");
            nextStartTime = jsonObject.optString("nextStartTime");
            activityStatus = jsonObject.optString("activityStatus");
            progress = jsonObject.optString("progress");
        }
    }

    public String getActivityId() {
        return activityId;
    }

    public String getReceiveTimes() {
        return receiveTimes;
    }

    public String getRemainAmt() {
        return remainAmt;
    }

    public String getActCount() {
        return actCount;
    }

    public String getRemainCount() {
        return remainCount;
    }

    public String getDayRemainCount() {
        return dayRemainCount;
    }

    public String getMemberDayRemainCount() {
        return memberDayRemainCount;
    }

    public String getMemberRemainCount() {
        return memberRemainCount;
    }

    /**
     * Returned as the raw string; no flag value is interpreted here.
     */
    public String getIsUsable() {
        return isUsable;
    }

    public String getTimePeriodsCount() {
        return timePeriodsCount;
    }

    public String getTimePeriodsRemainCount() {
        return timePeriodsRemainCount;
    }

    /**
     * Unparsed; its format is whatever the response used.
     */
    public String getNextStartTime() {
        return nextStartTime;
    }

    public String getActivityStatus() {
        return activityStatus;
    }

    public String getProgress() {
        return progress;
    }

}
