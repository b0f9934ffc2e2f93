/*
 * Exposes one shared entry point for quick buy, add to cart, coupon claiming and payment, and
 * forwards each call to a service registered under a TYPE_SERVICE key in a separate
 * TransactionServiceImpl held in tsImpl. Callers first call register with an SNApplication, then
 * obtain the instance through with, which throws unless that application is set and the injection
 * source is recognized. The instance is created lazily with double-checked locking and holds both
 * the service registry and the application. Buy and add-to-cart calls throw InitException when
 * their service is absent, while coupon and pay calls then return without doing anything.
 */
package com.mivaro.mobile.ebuy.transaction.service;

import android.app.Activity;

import com.mivaro.mobile.ebuy.transaction.service.callback.AddCartCallback;
import com.mivaro.mobile.ebuy.transaction.service.callback.CouponInterceptor;
import com.mivaro.mobile.ebuy.transaction.service.callback.GetEbuyCouponCallback;
import com.mivaro.service.ebuy.service.transaction.TransactionService.PayCallback;
import com.mivaro.mobile.ebuy.transaction.service.callback.QuickBuyCallback;
import com.mivaro.mobile.ebuy.transaction.service.exception.IllegalFuncException;
import com.mivaro.mobile.ebuy.transaction.service.exception.InitException;
import com.mivaro.mobile.ebuy.transaction.service.model.GetEbuyCouponParams;
import com.mivaro.service.ebuy.service.transaction.modle.PayInfo;
import com.mivaro.mobile.ebuy.transaction.service.model.ProductParam;
import com.mivaro.mobile.ebuy.transaction.service.model.TSInjectSource;
import com.mivaro.mobile.ebuy.transaction.service.serv.Cart1Service;
import com.mivaro.mobile.ebuy.transaction.service.serv.Cart2Service;
import com.mivaro.mobile.ebuy.transaction.service.serv.EbuyCouponService;
import com.mivaro.mobile.ebuy.transaction.service.serv.PayService;
import com.mivaro.service.ebuy.SNApplication;

import java.util.List;

/**
 * @describe 交易链服务类
 */
public class TSService extends TransactionServiceImpl {

    /**
     * Declared volatile so that, under double-checked locking, a thread reading a non-null
     * reference also sees the fully constructed instance and its registered services.
     */
    private static volatile TSService mInstance;
    /**
     * Registry consulted by every public operation; it is filled once in the constructor and only
     * read afterwards.
     */
    private TransactionServiceImpl tsImpl;
    /**
     * Stays null until register runs; with refuses to hand out the instance while it is null.
     */
    private SNApplication mSNApplication;

    /**
     * Registers one service per type: TYPE_CART1 serves both buy and addCart overloads,
     * TYPE_COUPON serves getEbuyCoupon, and TYPE_PAY serves pay.
     */
    public TSService() {
        tsImpl = new TransactionServiceImpl();
        tsImpl.register(TYPE_SERVICE.TYPE_CART1, new Cart1Service());
        tsImpl.register(TYPE_SERVICE.TYPE_CART2, new Cart2Service());
        tsImpl.register(TYPE_SERVICE.TYPE_COUPON, new EbuyCouponService());
        tsImpl.register(TYPE_SERVICE.TYPE_PAY, new PayService());
    }

    /**
     * Reached only through register, getmSNApplication and with, so the first of those calls
     * creates the instance.
     */
    private static TSService getInstance() {
        if (mInstance == null) {
            synchronized (TSService.class) {
                // Re-checked inside the lock because two threads can both pass the outer check;
                // without it each would build its own instance and registry.
                if (mInstance == null) {
                    mInstance = new TSService();
                }
            }
        }
        return mInstance;
    }

    /**
     * Must run before with; calling it again replaces the stored application.
     */
    public static void register(SNApplication application) {
        getInstance().init(application);
    }

    /**
     * Returns null if register has not been called yet, though it still creates the instance.
     */
    public static SNApplication getmSNApplication() {
        return getInstance().mSNApplication;
    }


    /**
     * The application check runs before the source check, so an uninitialized service reports
     * InitException even for an unrecognized source.
     */
    public static TSService with(TSInjectSource source) {
        TSService mTSService = getInstance();
        if (mTSService.mSNApplication == null) {
            throw new InitException("tsservice init exception");
        }
        if (!mTSService.isSecurityCall(source)) {
            throw new IllegalFuncException();
        }
        return mTSService;
    }

    private void init(SNApplication application) {
        mSNApplication = application;
    }

    private boolean isSecurityCall(TSInjectSource source) {
        // A source is accepted when TSInjectSource.get maps it to anything other than UNKNOWN.
        return TSInjectSource.get(source) != TSInjectSource.UNKNOWN;
    }


    /**
     * 一钮下单 直接pi
     *
     * @param activity 上下文对象
     * @param product  商品信息对象
     * @param callback 回调对象
     */
    @Override
    public void buy(Activity activity, ProductParam product, QuickBuyCallback callback) {
        // The service is looked up twice; a missing cart service is reported as InitException
        // whose message names the operation, here "buy one".
        if (tsImpl.get(TYPE_SERVICE.TYPE_CART1) != null) {
            tsImpl.get(TYPE_SERVICE.TYPE_CART1).buy(activity, product, callback);
        } else {
            throw new InitException("buy one");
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
        // The list overload goes to the same cart service as the single-product buy and differs
        // only in the exception message.
        if (tsImpl.get(TYPE_SERVICE.TYPE_CART1) != null) {
            tsImpl.get(TYPE_SERVICE.TYPE_CART1).buy(activity, product, callback);
        } else {
            throw new InitException("buy batch");
        }

    }

    /**
     * 加入购物车接口 单品
     *
     * @param activity 上下文对象
     * @param product  商品信息对象
     * @param callback 回调对象
     */
    @Override
    public void addCart(Activity activity, ProductParam product, AddCartCallback callback) {
        // Single-item add to cart shares the TYPE_CART1 service with buy.
        if (tsImpl.get(TYPE_SERVICE.TYPE_CART1) != null) {
            tsImpl.get(TYPE_SERVICE.TYPE_CART1).addCart(activity, product, callback);
        } else {
            throw new InitException("addCart");
        }
    }

    /**
     * 加入购物车接口 批量
     *
     * @param activity 上下文对象
     * @param product  同一店铺下商品信息对象列表
     * @param callback 回调对象
     */
    @Override
    public void addCart(Activity activity, List<ProductParam> product, AddCartCallback callback) {
        // Batch variant; per the parameter doc the list holds products from the same shop.
        if (tsImpl.get(TYPE_SERVICE.TYPE_CART1) != null) {
            tsImpl.get(TYPE_SERVICE.TYPE_CART1).addCart(activity, product, callback);
        } else {
            throw new InitException("addCart batch");
        }
    }

    /**
     *  某些优惠券领券时有多种券模板，领券后唤起选券弹窗
     * @param activity
     * @param params 参数
     * @param callback 回调
     */
    @Override
    public void getEbuyCoupon(Activity activity, GetEbuyCouponParams params, GetEbuyCouponCallback callback) {
        // Unlike the cart methods, a missing coupon service is not an error: the call returns and
        // the callback is never reached from here.
        if (tsImpl.get(TYPE_SERVICE.TYPE_COUPON)!=null){
            tsImpl.get(TYPE_SERVICE.TYPE_COUPON).getEbuyCoupon(activity, params,callback);
        }
    }
    /**
     * 某些优惠券领券时有多种券模板，领券后唤起选券弹窗
     * @param activity
     * @param params 参数
     * @param scene 场景
     * @param callback 回调
     */
    @Override
    public void getEbuyCoupon(Activity activity, GetEbuyCouponParams params, int scene, GetEbuyCouponCallback callback) {
        // The scene value is passed through unchanged to the coupon service.
        if (tsImpl.get(TYPE_SERVICE.TYPE_COUPON)!=null){
            tsImpl.get(TYPE_SERVICE.TYPE_COUPON).getEbuyCoupon(activity, params, scene, callback);
        }
    }
    /**
     * 某些优惠券领券时有多种券模板，领券后唤起选券弹窗
     * @param activity
     * @param params 参数
     * @param callback 回调
     * @param couponInterceptor 拦截
     */
    @Override
    public void getEbuyCoupon(Activity activity, GetEbuyCouponParams params, GetEbuyCouponCallback callback, CouponInterceptor couponInterceptor) {
        if (tsImpl.get(TYPE_SERVICE.TYPE_COUPON)!=null) {
            // The interceptor is handed to the coupon service along with the callback; this class
            // does not call it.
            tsImpl.get(TYPE_SERVICE.TYPE_COUPON).getEbuyCoupon(activity, params, callback, couponInterceptor);
        }
    }
    /**
     * 某些优惠券领券时有多种券模板，领券后唤起选券弹窗
     * @param activity
     * @param params 参数
     * @param scene 场景
     * @param callback 回调
     * @param couponInterceptor 拦截
     */
    @Override
    public void getEbuyCoupon(Activity activity, GetEbuyCouponParams params, int scene, GetEbuyCouponCallback callback, CouponInterceptor couponInterceptor) {
        if (tsImpl.get(TYPE_SERVICE.TYPE_COUPON)!=null) {
            tsImpl.get(TYPE_SERVICE.TYPE_COUPON).getEbuyCoupon(activity, params, scene, callback, couponInterceptor);
        }
    }

    /**
     * 支付
     * @param activity 上下文
     * @param payInfo 支付信息
     * @param callback 回调
     */
    @Override
    public void pay(Activity activity, PayInfo payInfo, PayCallback callback) {

        // As with coupons, a missing pay service leaves the call as a silent no-op without
        // invoking the callback.
        if (tsImpl.get(TYPE_SERVICE.TYPE_PAY)!=null) {
            tsImpl.get(TYPE_SERVICE.TYPE_PAY).pay(activity, payInfo, callback);
        }
    }
}
