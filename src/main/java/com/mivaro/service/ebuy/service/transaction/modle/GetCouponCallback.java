package com.mivaro.service.ebuy.service.transaction.modle;

/**
 * Told the result of taking a coupon by its code. Each method returns whether the caller has
 * handled the result itself.
 */
public interface GetCouponCallback {

    boolean success(String voucherId);

    boolean fail(String errorCode, String errorMessage);
}
