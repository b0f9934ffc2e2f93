/*
 * Holds the real-name coupon text and a URL string for it. Both are stored as given, with no
 * format check.
 */
package com.mivaro.mobile.paysdk.pay.cashierpay.model.openapi.gfapi;

/**
 * 实名认证活动信息
 */
public class RealAuthActivityInfo {

    private String realAuthCouponDesc;
    private String realAuthCouponUrl;

    public String getRealAuthCouponDesc() {
        return realAuthCouponDesc;
    }

    public void setRealAuthCouponDesc(String realAuthCouponDesc) {
        this.realAuthCouponDesc = realAuthCouponDesc;
    }

    public String getRealAuthCouponUrl() {
        return realAuthCouponUrl;
    }

    public void setRealAuthCouponUrl(String realAuthCouponUrl) {
        this.realAuthCouponUrl = realAuthCouponUrl;
    }
}
