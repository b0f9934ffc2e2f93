/*
 * Defines the transaction operations (quick buy, add to cart, delivery choice, coupon claim,
 * payment) together with a registry of implementations keyed by TYPE_SERVICE. One implementation
 * can therefore hold others of the same interface and forward each call to the one registered for
 * its kind.
 */
package com.mivaro.mobile.ebuy.transaction.service;

import android.app.Activity;
import android.os.Bundle;

import com.mivaro.mobile.ebuy.transaction.service.callback.AddCartCallback;
import com.mivaro.mobile.ebuy.transaction.service.callback.CouponInterceptor;
import com.mivaro.mobile.ebuy.transaction.service.callback.GetEbuyCouponCallback;
import com.mivaro.service.ebuy.service.transaction.TransactionService.PayCallback;
import com.mivaro.service.ebuy.service.transaction.TransactionService.QueryDeliveryListCallback;
import com.mivaro.mobile.ebuy.transaction.service.callback.QuickBuyCallback;
import com.mivaro.mobile.ebuy.transaction.service.model.GetEbuyCouponParams;
import com.mivaro.service.ebuy.service.transaction.modle.PayInfo;
import com.mivaro.mobile.ebuy.transaction.service.model.ProductParam;

import java.util.List;

/**
 * @describe 交易链服务接口类
 */
public interface ITransactionService {
    /**
     * Keys for the registry; each constant selects which registered implementation handles a group
     * of calls.
     */
    enum TYPE_SERVICE {
        TYPE_CART1, TYPE_CART2, TYPE_PAY, TYPE_COUPON
    }

    /**
     * 注册交易链服务实现
     */
    void register(TYPE_SERVICE type, ITransactionService service);

    /**
     * 获取交易链服务实现
     */
    ITransactionService get(TYPE_SERVICE type);

    /**
     * The buy and addCart overloads return no value, so the QuickBuyCallback or AddCartCallback
     * passed in is the only channel back to the caller.
     */
    void buy(Activity activity, ProductParam product, QuickBuyCallback callback);

    void buy(Activity activity, List<ProductParam> product, QuickBuyCallback callback);

    void addCart(Activity activity, ProductParam product, AddCartCallback callback);

    void addCart(Activity activity, List<ProductParam> product, AddCartCallback callback);

    void queryDeliveryList(Activity activity,QueryDeliveryListCallback callback);

    void selectDelivery(Activity activity, int index, Bundle params);

    void getEbuyCoupon(Activity activity, GetEbuyCouponParams params, GetEbuyCouponCallback callback);

    /**
     * The scene overloads carry an extra int through to the coupon implementation; the
     * CouponInterceptor overloads add an interceptor alongside the callback.
     */
    void getEbuyCoupon(Activity activity, GetEbuyCouponParams params, int scene, GetEbuyCouponCallback callback);

    void getEbuyCoupon(Activity activity, GetEbuyCouponParams params, GetEbuyCouponCallback callback, CouponInterceptor couponInterceptor);

    void getEbuyCoupon(Activity activity, GetEbuyCouponParams params, int scene, GetEbuyCouponCallback callback, CouponInterceptor couponInterceptor);

    void pay(Activity activity, PayInfo payinfo, PayCallback callback);
}
