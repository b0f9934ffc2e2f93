/*
 * Response wrapper for the coupon count, which arrives in data as a string in discountCoupon.
 */
package com.mivaro.mobile.pinbuy.business.mypingou.bean;

/**
 * 我的拼购-红包券个数
 */
public class CouponCountsBean {

    public String api;
    public String code;
    public String msg;
    public CouponCountsData data;
    public String v;

    public static class CouponCountsData {
        public String discountCoupon;
    }
}
