/*
 * Holds only the number of the best coupon, as a string.
 */
package com.mivaro.mobile.pinbuy.display.pinbuy.coupons.bean;

public class BestCouponItem {

	/**
	 * 最佳优惠券
	 */
    public String couponNumber;
}
