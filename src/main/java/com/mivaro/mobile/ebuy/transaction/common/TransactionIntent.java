/*
 * Static helpers that open transaction pages. Most put their arguments into a Bundle and hand it
 * with a fixed page id to Module.pageRouter, one uses BaseModule.pageRouter, and the security and
 * binding helpers build a URL and open it in a web view through SuningBaseIntent. Optional flags
 * go into the Bundle only when true, so a receiving page sees the key absent rather than false.
 */
package com.mivaro.mobile.ebuy.transaction.common;

import android.content.Context;
import android.os.Bundle;

import com.mivaro.mobile.SuningBaseIntent;
import com.mivaro.mobile.module.BaseModule;
import com.mivaro.mobile.module.Module;
import com.mivaro.service.ebuy.config.SuningUrl;

/**
 * 交易模块欲跳转界面
 */
public class TransactionIntent {

    /**
     * 跳转购物车
     */
    public static void toShopcartActivity(Context mContext) {
        Module.pageRouter(mContext, 0, 271001, null);
    }

    /**
     * Defaults isToOrder to true, so the fromFlag entry is added.
     */
    public static void toOrder(Context mContext) {
        toOrder(mContext, true);
    }
public static void toOrder(Context mContext, boolean isToOrder) {
    Bundle args = new Bundle();
    // updateAgain is set to true on every call; only fromFlag depends on isToOrder.
    args.putBoolean("updateAgain", true);
    if (isToOrder) {
        args.putString("fromFlag", "fromFlag");
    }
    Module.pageRouter(mContext, 0, 270001,args);
}
    /**
     * 跳转其它支付方式
     * cart2 用来区分是否是Cart2过来的跳转，如果不是，则不添加该字段
     */
    public static void toOtherPay(Context context, String orderId, String orderPrice, boolean cart2) {
        // orderId and orderPrice are stored exactly as given, null included.
        Bundle args = new Bundle();
        args.putString("orderId", orderId);
        args.putString("orderPrice", orderPrice);
        if (cart2) {
            args.putBoolean("cart2", true);
        }
        Module.pageRouter(context, 0, 274002, args);
    }

    /**
     * 跳转cart2
     */
    public static void toCart2(Context mContext, String cart2No) {
        Bundle args = new Bundle();
        args.putString("cart2_no", cart2No);
        Module.pageRouter(mContext, 0, 273001, args);
    }

    /**
     * 跳转NST类型的cart2
     */
    public static void toNSTCart2(Context mContext, String cart2No, String nstCart2Type) {
        Bundle args = new Bundle();
        args.putString("cart2_no", cart2No);
        args.putString("nst_cart2_type", nstCart2Type);
        // Uses the same cart2_no key as toCart2 plus nst_cart2_type, and routes through
        // BaseModule.pageRouter rather than Module.pageRouter.
        BaseModule.pageRouter(mContext, 0, 273003, args);
    }


    /**
     * 跳转Cart3
     * secondPay 是否是支付失败重新支付
     */
    public static void toCart3(Context mContext, String orderId, boolean secondPay) {
        Bundle args = new Bundle();
        args.putString("orderId", orderId);
        // The key is absent unless secondPay is true.
        if (secondPay) {
            args.putBoolean("second_pay", true);
        }
        Module.pageRouter(mContext, 0, 274001, args);
    }

    /**
     * 跳转Cart4
     */
    public static void toCart4(Context mContext, String payOrderId) {
        Bundle args = new Bundle();
        args.putString("pay_orderId", payOrderId);
        Module.pageRouter(mContext, 0, 274003, args);
    }

    /**
     * 订单安全验证
     */
    public static void toMobileCheck(Context mContext) {
        // The path is appended straight to SuningUrl.AQ_SUNING_COM, so that base must supply the
        // separator; all three security URLs carry optAfterAuth=close.
        new SuningBaseIntent(mContext).toWebView(new StringBuffer(SuningUrl.AQ_SUNING_COM)
                .append("asc/wap/bvmobile/check_1.do?optAfterAuth=close").toString());
    }

    /**
     * 订单安全手机绑定
     */
    public static void toMobileBind(Context mContext) {
        new SuningBaseIntent(mContext).toWebView(new StringBuffer(SuningUrl.AQ_SUNING_COM)
                .append("asc/wap/mobile/check_1.do?optAfterAuth=close").toString());
    }

    /**
     * 订单安全手机绑定结果展示
     */
    public static void toMobileShow(Context mContext) {
        new SuningBaseIntent(mContext).toWebView(new StringBuffer(SuningUrl.AQ_SUNING_COM)
                .append("asc/wap/mobile/show_1.do?optAfterAuth=close").toString());
    }

    /**
     * 跳转绑定页面
     */
    public static void toBindSCode(Context context) {
        // Built the same way from SuningUrl.SMA_SUNING_COM, with type=app fixed in the query.
        StringBuffer url = new StringBuffer().append(SuningUrl.SMA_SUNING_COM).append("sma/m/toBind.htm?type=app");
        new SuningBaseIntent(context).toWebView(url.toString());
    }

}
