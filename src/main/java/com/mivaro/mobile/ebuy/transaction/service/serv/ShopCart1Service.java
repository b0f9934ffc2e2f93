/*
 * Adapts the older service-layer cart API to Cart1Service in this module. Outgoing product lists
 * are converted to this module's ProductParam by TSObjConvertUtil. Each reply comes back through
 * an inner callback that converts ErrorInfo to the older type before it calls the caller's
 * callback. Single-product adds are funnelled into addCartV3.
 */
package com.mivaro.mobile.ebuy.transaction.service.serv;

import android.app.Activity;

import com.mivaro.mobile.ebuy.transaction.service.model.Cart1QuickBuyProductParam;
import com.mivaro.mobile.ebuy.transaction.service.model.ErrorInfo;
import com.mivaro.mobile.ebuy.transaction.service.util.TSObjConvertUtil;
import com.mivaro.service.ebuy.service.transaction.TransactionServiceImpl;
import com.mivaro.service.ebuy.service.transaction.modle.AddCartCallback;
import com.mivaro.service.ebuy.service.transaction.modle.ProductParam;
import com.mivaro.service.ebuy.service.transaction.modle.QuickBuyCallback;

import java.util.List;

/**
 * 交易服务（shop_cart）的购物车1部分：加入购物车、立即购买交给Cart1Service的请求。
 * 直接走Cart1Service的新接口，降级开关不会再转回交易服务。
 */
public final class ShopCart1Service extends TransactionServiceImpl {

    /**
     * Every call on this service goes through this one Cart1Service instance.
     */
    private final Cart1Service cart1 = new Cart1Service();

    @Override
    public void updateTempCartId(String tempCartId) {
        cart1.updateTempCartId(tempCartId);
    }

    /**
     * 按店铺编码、商品编码加入一件商品
     */
    @Override
    public void add(Activity activity, String shopCode, String productCode, AddCartCallback callback) {
        // Only the shop code and product code are set; the quantity and every other field are
        // passed on as null.
        ProductParam product = new ProductParam();
        product.shopCode = shopCode;
        product.cmmdtyCode = productCode;
        addCartV3(activity, product, callback);
    }

    @Override
    public void addCartV2(Activity activity, ProductParam product, AddCartCallback callback) {
        addCartV3(activity, product, callback);
    }

    @Override
    public void addCartV3(Activity activity, List<ProductParam> products, final AddCartCallback callback) {
        cart1.addCartWithNew(activity, TSObjConvertUtil.convertProductParamToNew(products),
                new com.mivaro.mobile.ebuy.transaction.service.callback.AddCartCallback() {
                    @Override
                    public boolean dispatchResult() {
                        // Returning false leaves the generic failure prompt to Cart1Service, as
                        // the new callback's contract describes.
                        return false;
                    }

                    @Override
                    public void result(boolean success, String msg, ErrorInfo errorInfo) {
                        // A null caller callback drops the result, but the request is still sent.
                        if (callback != null) {
                            callback.result(success, msg, TSObjConvertUtil.convertErrorInfoToOld(errorInfo));
                        }
                    }
                });
    }

    @Override
    public void buyV3(Activity activity, List<ProductParam> products, final QuickBuyCallback callback) {
        // Products are serialised into the quick-buy request string before the call, whereas the
        // add path passes the objects themselves.
        String data = Cart1QuickBuyProductParam.getQuickBuyParams(TSObjConvertUtil.convertProductParamToNew(products));
        cart1.buy(activity, data, new com.mivaro.mobile.ebuy.transaction.service.callback.QuickBuyCallback() {
            @Override
            public boolean dispatchResult() {
                return false;
            }

            @Override
            public void result(boolean success, String cartId, ErrorInfo errorInfo) {
                if (callback != null) {
                    callback.result(success, cartId, TSObjConvertUtil.convertErrorInfoToOld(errorInfo));
                }
            }
        });
    }
}
