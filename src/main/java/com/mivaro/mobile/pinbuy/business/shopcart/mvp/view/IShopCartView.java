/*
 * Callbacks from ShopCartPresenter to the order page. Most of them come in success and failure
 * pairs: loading the cart, submitting an order, the "ind" submit, recommended coupon info and
 * gift-card info. Two more methods send the page to check or choose an address. Failures pass the
 * error JSON, or a code and message for coupons.
 */
package com.mivaro.mobile.pinbuy.business.shopcart.mvp.view;

import com.mivaro.mobile.pinbuy.business.shopcart.bean.QueryGiftCardListBean;
import com.mivaro.mobile.pinbuy.business.shopcart.bean.ShowCartBean;
import com.mivaro.mobile.pinbuy.display.pinbuy.shopcart.bean.RecCouponInfo;

import org.json.JSONObject;

import java.util.HashMap;

/**
 * What ShopCartPresenter reports back to the order page.
 */
public interface IShopCartView {

    void showCartInfo(ShowCartBean bean);

    void showCartFail(JSONObject errJson);

    void submitOrderSuccess(JSONObject result);

    void submitOrderFail(JSONObject errJson);

    void indSubmitOrderSuccess(JSONObject result);

    void indSubmitOrderFail(JSONObject errJson);

    /**
     * success gives the result of the address check, isFromTwiceBuy says which flow asked for it,
     * and addressObject holds the address values.
     */
    void toCheckAddress(boolean success, boolean isFromTwiceBuy, HashMap<String, Object> addressObject);

    void toSelectAddress();

    void onRecCouponInfo(RecCouponInfo bean);

    void onRecCouponInfoError(String code, String msg);

    /**
     * Gets the parsed card list. The failure callback carries no details.
     */
    void onSNCardInfoSuccess(QueryGiftCardListBean bean);

    void onSNCardInfoFailed();
}
