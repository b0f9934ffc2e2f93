/*
 * Implements the interface as a dispatcher over a HashMap from TYPE_SERVICE to another
 * ITransactionService: register stores a handler, get returns it, and each operation forwards its
 * arguments unchanged to the handler for its type. buy and addCart go to TYPE_CART1, the
 * getEbuyCoupon overloads to TYPE_COUPON and pay to TYPE_PAY. When the key is absent, the call
 * returns without doing anything and no exception is raised. TSService builds one of these and
 * fills it in its constructor.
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

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TransactionServiceImpl implements ITransactionService {
    /**
     * One handler per key; a second register with the same key overwrites the first.
     */
    private final Map<TYPE_SERVICE, ITransactionService> implMap = new HashMap<TYPE_SERVICE, ITransactionService>();

    /**
     * The service should be non-null: the dispatch methods test only containsKey, so a key mapped
     * to null would pass that test and the call on the looked-up value would throw
     * NullPointerException.
     */
    public void register(TYPE_SERVICE type, ITransactionService service) {
        implMap.put(type, service);
    }

    /**
     * Returns null for a key never registered; TSService relies on this null to detect a missing
     * handler.
     */
    public ITransactionService get(TYPE_SERVICE type) {
        return implMap.get(type);
    }

    /**
     * Example: with only TYPE_COUPON registered, this call finds no TYPE_CART1 key and returns
     * without the callback ever running.
     */
    public void buy(Activity activity, ProductParam product, QuickBuyCallback callback) {
        if (implMap.containsKey(TYPE_SERVICE.TYPE_CART1)) {
            implMap.get(TYPE_SERVICE.TYPE_CART1).buy(activity, product, callback);
        }
    }

    /**
     * 一钮下单 直接pi
     *
     * @param activity 上下文对象
     * @param product  商品信息对象列表
     * @param callback 回调对象
     */
    @Override
    public void buy(Activity activity, List<ProductParam> product, QuickBuyCallback callback) {

        // Forwards the list as is; no check for an empty or null list happens here, so that case
        // is left to the handler.
        if (implMap.containsKey(TYPE_SERVICE.TYPE_CART1)) {
            implMap.get(TYPE_SERVICE.TYPE_CART1).buy(activity, product, callback);
        }
    }


    /**
     * Cart additions share the TYPE_CART1 handler with buy.
     */
    public void addCart(Activity activity, ProductParam product, AddCartCallback callback) {
        if (implMap.containsKey(TYPE_SERVICE.TYPE_CART1)) {
            implMap.get(TYPE_SERVICE.TYPE_CART1).addCart(activity, product, callback);
        }
    }

    public void addCart(Activity activity, List<ProductParam> product, AddCartCallback callback) {
        if (implMap.containsKey(TYPE_SERVICE.TYPE_CART1)) {
            implMap.get(TYPE_SERVICE.TYPE_CART1).addCart(activity, product, callback);
        }

    }

    @Override
    public void queryDeliveryList(Activity activity, QueryDeliveryListCallback callback) {

    }

    @Override
    public void selectDelivery(Activity activity, int index, Bundle params) {

    }

    /**
     * 某些优惠券领券时有多种券模板，领券后唤起选券弹窗
     *
     * @param params
     * @param callback
     */
    @Override
    public void getEbuyCoupon(Activity activity, GetEbuyCouponParams params, GetEbuyCouponCallback callback) {
        // Each overload forwards to the overload with the same signature on the TYPE_COUPON
        // handler, so the scene and interceptor arguments pass through untouched.
        if (implMap.containsKey(TYPE_SERVICE.TYPE_COUPON)) {
            implMap.get(TYPE_SERVICE.TYPE_COUPON).getEbuyCoupon(activity, params, callback);
        }
    }

    /**
     * 某些优惠券领券时有多种券模板，领券后唤起选券弹窗
     *
     * @param params
     * @param scene
     * @param callback
     */
    @Override
    public void getEbuyCoupon(Activity activity, GetEbuyCouponParams params, int scene, GetEbuyCouponCallback callback) {
        if (implMap.containsKey(TYPE_SERVICE.TYPE_COUPON)) {
            implMap.get(TYPE_SERVICE.TYPE_COUPON).getEbuyCoupon(activity, params, scene, callback);
        }
    }

    /**
     * 某些优惠券领券时有多种券模板，领券后唤起选券弹窗
     *
     * @param params
     * @param callback
     * @param couponInterceptor
     */
    @Override
    public void getEbuyCoupon(Activity activity, GetEbuyCouponParams params, GetEbuyCouponCallback callback, CouponInterceptor couponInterceptor) {
        if (implMap.containsKey(TYPE_SERVICE.TYPE_COUPON)) {
            implMap.get(TYPE_SERVICE.TYPE_COUPON).getEbuyCoupon(activity, params, callback, couponInterceptor);
        }
    }

    /**
     * 某些优惠券领券时有多种券模板，领券后唤起选券弹窗
     *
     * @param params
     * @param scene
     * @param callback
     * @param couponInterceptor
     */
    @Override
    public void getEbuyCoupon(Activity activity, GetEbuyCouponParams params, int scene, GetEbuyCouponCallback callback, CouponInterceptor couponInterceptor) {
        if (implMap.containsKey(TYPE_SERVICE.TYPE_COUPON)) {
            implMap.get(TYPE_SERVICE.TYPE_COUPON).getEbuyCoupon(activity, params, scene, callback, couponInterceptor);
        }
    }

    @Override
    public void pay(Activity activity, PayInfo payInfo, PayCallback callback) {
        // pay is the only operation routed to TYPE_PAY.
        if (implMap.containsKey(TYPE_SERVICE.TYPE_PAY)) {
            implMap.get(TYPE_SERVICE.TYPE_PAY).pay(activity, payInfo, callback);
        }
    }
}
