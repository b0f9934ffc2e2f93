/*
 * Holds the order-page coupon reply: code and msg describe the call, and data carries the prices,
 * the three coupon lists and the gift cards applied to the order.
 */
package com.mivaro.mobile.pinbuy.display.pinbuy.shopcart.bean;

import com.mivaro.mobile.pinbuy.display.pinbuy.coupons.bean.BestCouponItem;
import com.mivaro.mobile.pinbuy.display.pinbuy.coupons.bean.SuccessCouponItem;
import com.mivaro.mobile.pinbuy.display.pinbuy.coupons.bean.UsefulCouponItem;

import com.mivaro.mobile.pinbuy.business.shopcart.bean.UseableCardListBean;

import java.util.List;

public class RecCouponInfo {

    public String code;
    public String msg;
    public String api;
    public String v;
    /**
     * On a successful task 1204, the presenter passes this whole object to the view through
     * onRecCouponInfo.
     */
    public RecCouponInfoData data;


    public static class RecCouponInfoData {
        public float payPrice;
        public float totalPrice;
        public float couponPrice;
        public List<BestCouponItem> bestCouponList;
        public List<UsefulCouponItem> couponList;
        public List<SuccessCouponItem> successList;
        /** The gift-card amount and the cards applied to the order; usableCard counts the usable ones. */
        public float cardPrice;
        public String usableCard;
        public List<UseableCardListBean> useableCardList;
    }
}
