/*
 * Holds the name of one single-click coupon; a list of these sits in the single-click pay block.
 */
package com.mivaro.mobile.paysdk.pay.cashierpay.model.openapi.fastpay;

/**
 * 单击支付优惠券
 */
public class SinglePayCouponInfos {

    private String couponName;

    public String getCouponName() {
        return couponName;
    }

    public void setCouponName(String couponName) {
        this.couponName = couponName;
    }
}
