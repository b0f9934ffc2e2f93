/*
 * Routes every shopping call to the module part stored for the call's type key, looking the part
 * up on each call so a part registered later takes effect for the next call. The cart's product
 * count is the only state kept here: updateProductTotalNum parses and stores it and getCartNum
 * hands it back with no part involved. A routed call made before its part is registered is
 * dropped: void calls do nothing and never invoke their callback, and string calls give "".
 */
package com.mivaro.service.ebuy.service.transaction;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.mivaro.service.ebuy.service.transaction.modle.AddCartCallback;
import com.mivaro.service.ebuy.service.transaction.modle.GetCouponCallback;
import com.mivaro.service.ebuy.service.transaction.modle.GetEbuyCouponCallback;
import com.mivaro.service.ebuy.service.transaction.modle.GetEbuyCouponParams;
import com.mivaro.service.ebuy.service.transaction.modle.PayInfo;
import com.mivaro.service.ebuy.service.transaction.modle.ProductParam;
import com.mivaro.service.ebuy.service.transaction.modle.QueryECStatusCallback;
import com.mivaro.service.ebuy.service.transaction.modle.QueryECStatusPage;
import com.mivaro.service.ebuy.service.transaction.modle.QueryPayCallback;
import com.mivaro.service.ebuy.service.transaction.modle.QuickBuyCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The shopping service the app registers: each call goes to the part registered for its type
 * (cart calls to TYPE_CART1, addresses to TYPE_CART2, payment to TYPE_PAY, coupons to
 * TYPE_COUPON) and does nothing while no part is registered. It keeps the cart's product count
 * itself. The parts extend this class and override the calls they serve.
 */
public class TransactionServiceImpl implements TransactionService {

    /**
     * Written only by register and read by get on each routed call; put replaces any earlier part
     * for the same key.
     */
    private final Map<Integer, TransactionService> mServices = new HashMap<>();

    /**
     * 0 until updateProductTotalNum is first called.
     */
    private int mProductTotalNum;

    @Override
    public void register(int type, TransactionService service) {
        // A null service is stored as given and behaves like no registration, since every route
        // checks for null before delegating.
        mServices.put(type, service);
    }

    private TransactionService get(int type) {
        // null when nothing is registered for type.
        return mServices.get(type);
    }

    /**
     * The cart version the pages send; "" unless the cart part answers it.
     */
    @Override
    public String getVersion() {
        // Asks the TYPE_CART2 part, the one that also serves addresses, not the TYPE_CART1 part
        // that adds to the cart.
        TransactionService service = get(TYPE_CART2);
        return service == null ? "" : service.getVersion();
    }

    @Override
    public int getCartNum() {
        // Answers from the stored count without asking any part, so it is only as fresh as the
        // last updateProductTotalNum.
        return mProductTotalNum;
    }

    /**
     * Keeps the cart's product count; an empty or unreadable one counts as 0.
     */
    @Override
    public void updateProductTotalNum(String productTotalNum) {
        int num = 0;
        // null and "" skip parsing and leave 0.
        if (!TextUtils.isEmpty(productTotalNum)) {
            try {
                // trim lets padded text such as " 12 " parse to 12, and a sign is accepted, so
                // "-3" is stored as -3; "12a", "1.5" or a value past Integer.MAX_VALUE throws and
                // gives 0.
                num = Integer.parseInt(productTotalNum.trim());
            } catch (NumberFormatException e) {
                num = 0;
            }
        }
        // The old count is replaced in every case, even by 0 from unreadable input.
        mProductTotalNum = num;
    }

    /**
     * Hands the temporary cart id a web page made to the cart part.
     */
    @Override
    public void updateTempCartId(String tempCartId) {
        // Sent to TYPE_CART1, the part that adds products; the id is dropped when no such part is
        // registered yet.
        TransactionService service = get(TYPE_CART1);
        if (service != null) {
            service.updateTempCartId(tempCartId);
        }
    }

    @Override
    public void add(Activity activity, String shopCode, String productCode, AddCartCallback callback) {
        TransactionService service = get(TYPE_CART1);
        if (service != null) {
            service.add(activity, shopCode, productCode, callback);
        }
    }

    @Override
    public void addCartV2(Activity activity, ProductParam product, AddCartCallback callback) {
        TransactionService service = get(TYPE_CART1);
        if (service != null) {
            service.addCartV2(activity, product, callback);
        }
    }

    @Override
    public void addCartV3(Activity activity, List<ProductParam> products, AddCartCallback callback) {
        TransactionService service = get(TYPE_CART1);
        if (service != null) {
            service.addCartV3(activity, products, callback);
        }
    }

    /**
     * Adds one product, as addCartV3 with a list of it.
     */
    @Override
    public void addCartV3(Activity activity, ProductParam product, AddCartCallback callback) {
        List<ProductParam> products = new ArrayList<>();
        products.add(product);
        // Dispatches to the list form, so a subclass that overrides only that form also receives
        // single products; a null product becomes a one-element list holding null.
        addCartV3(activity, products, callback);
    }

    @Override
    public void buyV3(Activity activity, List<ProductParam> products, QuickBuyCallback callback) {
        // Quick buy goes to the cart part as well, not to the pay part.
        TransactionService service = get(TYPE_CART1);
        if (service != null) {
            service.buyV3(activity, products, callback);
        }
    }

    @Override
    public void queryDeliveryList(Activity activity, QueryDeliveryListCallback callback) {
        TransactionService service = get(TYPE_CART2);
        if (service != null) {
            service.queryDeliveryList(activity, callback);
        }
    }

    @Override
    public void selectDelivery(Activity activity, int requestCode, Bundle params) {
        TransactionService service = get(TYPE_CART2);
        if (service != null) {
            service.selectDelivery(activity, requestCode, params);
        }
    }

    @Override
    public void getEbuyCoupon(Activity activity, GetEbuyCouponParams params, GetEbuyCouponCallback callback) {
        TransactionService service = get(TYPE_COUPON);
        if (service != null) {
            service.getEbuyCoupon(activity, params, callback);
        }
    }

    @Override
    public void getEbuyCloudCoupon(Context context, String couponId, String actId, GetCouponCallback callback) {
        TransactionService service = get(TYPE_COUPON);
        if (service != null) {
            service.getEbuyCloudCoupon(context, couponId, actId, callback);
        }
    }

    @Override
    public void getEbuyInterestCoupon(Context context, String actId, String actKey, GetCouponCallback callback) {
        TransactionService service = get(TYPE_COUPON);
        if (service != null) {
            service.getEbuyInterestCoupon(context, actId, actKey, callback);
        }
    }

    @Override
    public void queryEbuyCouponStatus(QueryECStatusPage page, String keys, QueryECStatusCallback callback) {
        TransactionService service = get(TYPE_COUPON);
        if (service != null) {
            service.queryEbuyCouponStatus(page, keys, callback);
        }
    }

    @Override
    public void pay(Activity activity, PayInfo payInfo, PayCallback callback) {
        // Without a TYPE_PAY part the callback is never called, neither success, fail nor cancel.
        TransactionService service = get(TYPE_PAY);
        if (service != null) {
            service.pay(activity, payInfo, callback);
        }
    }

    @Override
    public void toEppSDKPay(Activity activity, String orderId, String sourceFrom, PayCallback callback) {
        TransactionService service = get(TYPE_PAY);
        if (service != null) {
            service.toEppSDKPay(activity, orderId, sourceFrom, callback);
        }
    }

    @Override
    public void queryPay(Activity activity, String orderId, QueryPayCallback callback) {
        TransactionService service = get(TYPE_PAY);
        if (service != null) {
            service.queryPay(activity, orderId, callback);
        }
    }

    @Override
    public void changeCod(Activity activity, PayInfo payInfo) {
        // Takes no callback, so its outcome is not reported back through the router.
        TransactionService service = get(TYPE_PAY);
        if (service != null) {
            service.changeCod(activity, payInfo);
        }
    }

    /**
     * The device id the pay part reports to the pay server; "" while no pay part is registered.
     */
    @Override
    public String getDeviceIdWithSNPay() {
        TransactionService service = get(TYPE_PAY);
        return service == null ? "" : service.getDeviceIdWithSNPay();
    }
}
