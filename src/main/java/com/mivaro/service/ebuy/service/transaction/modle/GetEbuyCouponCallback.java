package com.mivaro.service.ebuy.service.transaction.modle;

/**
 * Told the result of taking a coupon. Returns whether the caller has handled it itself.
 */
public interface GetEbuyCouponCallback {

    boolean result(GetEbuyCouponResult result);
}
