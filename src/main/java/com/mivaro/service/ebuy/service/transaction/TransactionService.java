/*
 * Declares the shopping calls pages make and the type keys under which modules register their
 * implementations of them. The same interface serves both sides: the app-wide router and each
 * module part that answers some of the calls, which the router reaches once a part is stored
 * through register(type, part). Only getVersion, getCartNum and getDeviceIdWithSNPay return a
 * value. Every other call returns nothing and reports its outcome through a callback object, if it
 * takes one.
 */
package com.mivaro.service.ebuy.service.transaction;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.mivaro.service.ebuy.service.base.SuningService;
import com.mivaro.service.ebuy.service.transaction.modle.AddCartCallback;
import com.mivaro.service.ebuy.service.transaction.modle.DeliveryInfo;
import com.mivaro.service.ebuy.service.transaction.modle.GetCouponCallback;
import com.mivaro.service.ebuy.service.transaction.modle.GetEbuyCouponCallback;
import com.mivaro.service.ebuy.service.transaction.modle.GetEbuyCouponParams;
import com.mivaro.service.ebuy.service.transaction.modle.PayInfo;
import com.mivaro.service.ebuy.service.transaction.modle.ProductParam;
import com.mivaro.service.ebuy.service.transaction.modle.QueryECStatusCallback;
import com.mivaro.service.ebuy.service.transaction.modle.QueryECStatusPage;
import com.mivaro.service.ebuy.service.transaction.modle.QueryPayCallback;
import com.mivaro.service.ebuy.service.transaction.modle.QuickBuyCallback;

import java.util.List;

/**
 * The shopping service: cart, delivery addresses, coupons and payment. The parts of it are
 * registered by type (TYPE_CART1 ... TYPE_COUPON) by the modules that implement them.
 */
public interface TransactionService extends SuningService {

    /**
     * Plain int map keys for register; the router looks up exactly these four, so a part
     * registered under any other number is never called.
     */
    int TYPE_CART1 = 1;
    int TYPE_CART2 = 2;
    int TYPE_PAY = 3;
    int TYPE_COUPON = 4;

    /**
     * Told the end of a payment. success returns whether the caller has handled it itself.
     */
    abstract class PayCallback {
        public abstract boolean success();

        /**
         * fail and cancel default to doing nothing, so a caller overrides only the outcomes it
         * cares about; success alone must be written.
         */
        public void fail(String message) {
        }

        public void cancel() {
        }
    }

    /**
     * Told the user's delivery addresses.
     */
    abstract class QueryDeliveryListCallback {
        public abstract void success(List<DeliveryInfo> list);

        /**
         * fail defaults to ignoring the error, so a caller that overrides only success hears
         * nothing when the lookup fails.
         */
        public void fail(String message) {
        }
    }

    /**
     * The router keeps one part per type, so registering again for the same type replaces the
     * earlier part.
     */
    void register(int type, TransactionService service);

    String getVersion();

    /**
     * In the router this is the count last stored by updateProductTotalNum, not a fresh query of
     * any part.
     */
    int getCartNum();

    void updateProductTotalNum(String productTotalNum);

    void updateTempCartId(String tempCartId);

    void add(Activity activity, String shopCode, String productCode, AddCartCallback callback);

    void addCartV2(Activity activity, ProductParam product, AddCartCallback callback);

    /**
     * Two overloads; the router wraps the single-product form in a one-element list and sends it
     * through the list form.
     */
    void addCartV3(Activity activity, List<ProductParam> products, AddCartCallback callback);

    void addCartV3(Activity activity, ProductParam product, AddCartCallback callback);

    void buyV3(Activity activity, List<ProductParam> products, QuickBuyCallback callback);

    void queryDeliveryList(Activity activity, QueryDeliveryListCallback callback);

    void selectDelivery(Activity activity, int requestCode, Bundle params);

    void getEbuyCoupon(Activity activity, GetEbuyCouponParams params, GetEbuyCouponCallback callback);

    void getEbuyCloudCoupon(Context context, String couponId, String actId, GetCouponCallback callback);

    void getEbuyInterestCoupon(Context context, String actId, String actKey, GetCouponCallback callback);

    void queryEbuyCouponStatus(QueryECStatusPage page, String keys, QueryECStatusCallback callback);

    void pay(Activity activity, PayInfo payInfo, PayCallback callback);

    void toEppSDKPay(Activity activity, String orderId, String sourceFrom, PayCallback callback);

    void queryPay(Activity activity, String orderId, QueryPayCallback callback);

    void changeCod(Activity activity, PayInfo payInfo);

    String getDeviceIdWithSNPay();
}
