/*
 * Holds the live counters of one activity, all as strings except receiveTimes. PinCouponInfoTask
 * fills one of these for each element of its reply's data array.
 */
package com.mivaro.mobile.pinbuy.display.pinbuy.coupons.bean;

public class PinPromotionState {
    /** 活动参加次数 **/
    public String actCount;
    /** 活动标识 **/
    public String activityId;
    /** 活动剩余可参加次数 **/
    public String dayRemainCount;
    /** 是否领取 **/
    public String isReceive;
    /** 用戶活动日剩余参加次数 **/
    public String memberDayRemainCount;
    /** 用戶活动剩余参加次数 **/
    public String memberRemainCount;
    /** 领券次数 **/
    public int receiveTimes;
    /** 券剩余可参加金额 **/
    public String remainAmt;
    public String remainCount;
}
