/*
 * Single-method callback that receives the coupon result; its boolean return carries the caller's
 * answer back.
 */
package com.mivaro.mobile.ebuy.transaction.service.callback;

import com.mivaro.mobile.ebuy.transaction.service.model.GetEbuyCouponResult;

/**
 * 领券结果回调；返回true表示调用方已自行提示
 */
public interface GetEbuyCouponCallback {
    boolean result(GetEbuyCouponResult result);
}
