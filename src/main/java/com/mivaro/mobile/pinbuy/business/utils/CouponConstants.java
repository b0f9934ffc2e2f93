/*
 * Two int constants, 0 and 1, serve as coupon template ids, and each name's suffix is one above
 * its value.
 */
package com.mivaro.mobile.pinbuy.business.utils;

/**
 * 优惠券常量
 */
public class CouponConstants {
    public static final int TEMPLATE_ID_1 = 0;
    public static final int TEMPLATE_ID_2 = 1;
}
