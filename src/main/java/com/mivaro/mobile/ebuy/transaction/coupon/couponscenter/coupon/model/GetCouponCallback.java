/*
 * Two-method callback: fail receives an error plus a description, success receives only a
 * description.
 */
package com.mivaro.mobile.ebuy.transaction.coupon.couponscenter.coupon.model;

public interface GetCouponCallback {

    boolean fail(String error, String resultDesc);

    boolean success(String resultDesc);
}
