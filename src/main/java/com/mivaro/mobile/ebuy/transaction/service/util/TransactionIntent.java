/*
 * Opens transaction pages. Most methods pack arguments into a Bundle under fixed keys and pass a
 * numeric route code to BaseModule.pageRouter. The account-check methods append a path to a base
 * URL constant and open it in a web view. toCart4 and toNewCart4 pick their route code from
 * TSSwitchUtil flags at call time.
 */
package com.mivaro.mobile.ebuy.transaction.service.util;

import android.content.Context;
import android.os.Bundle;

import com.mivaro.mobile.SuningBaseIntent;
import com.mivaro.mobile.module.BaseModule;
import com.mivaro.service.ebuy.config.SuningUrl;

public class TransactionIntent {
    public static void toShopcartActivity(Context context) {
        // No extras are passed; the route code alone selects the page.
        BaseModule.pageRouter(context, 0, 271001, null);
    }

    public static void toOrder(Context context) {
        // Same as toOrder(context, true), so the fromFlag extra is set.
        toOrder(context,true);
    }

    public static void toOrder(Context context, boolean isFrom) {
        Bundle bundle = new Bundle();
        // updateAgain is always true, while fromFlag is added only when isFrom is true, with its
        // own name as the value.
        bundle.putBoolean("updateAgain", true);
        if (isFrom) {
            bundle.putString("fromFlag", "fromFlag");
        }
        BaseModule.pageRouter(context, 0, 270001, bundle);
    }

    public static void toOtherPay(Context context, String mOrderId, String totalprice, boolean isCart2NoGift) {
        Bundle bundle = new Bundle();
        bundle.putString("orderId", mOrderId);
        bundle.putString("orderPrice", totalprice);
        // The cart2 key is put only when true, so otherwise the Bundle holds no such key.
        if (isCart2NoGift) {
            bundle.putBoolean("cart2", true);
        }
        BaseModule.pageRouter(context, 0, 274002, bundle);
    }

    public static void toCart2(Context context,String cartNo) {
        Bundle bundle = new Bundle();
        bundle.putString("cart2_no", cartNo);
        BaseModule.pageRouter(context, 0, 273001, bundle);
    }

    public static void toNSTCart2(Context context,String cartNo, String type) {
        Bundle bundle = new Bundle();
        bundle.putString("cart2_no", cartNo);
        // Uses the same cart2_no key as toCart2, plus nst_cart2_type, under a different route
        // code.
        bundle.putString("nst_cart2_type", type);
        BaseModule.pageRouter(context, 0, 273003, bundle);
    }

    public static void toCart3(Context context, String orderId, boolean isSecondPay) {
        Bundle bundle = new Bundle();
        bundle.putString("orderId", orderId);
        // second_pay is present only for a second payment, otherwise absent.
        if (isSecondPay) {
            bundle.putBoolean("second_pay", true);
        }
        BaseModule.pageRouter(context, 0, 274001, bundle);
    }

    /**
     * @param orderid 去收银台跳转需要传支付订单号
     */
    public static void toCart4(Context context, String orderid) {
        // The plugin switch takes precedence: both switches on gives 270012, only the new switch
        // gives 270011, and neither keeps 274003.
        int routerType = 274003;
        if (TSSwitchUtil.getCart4PluginSwitch(context)) {
            routerType = 270012;
        } else if (TSSwitchUtil.getNewCart4Switch(context)) {
            routerType = 270011;
        }

        Bundle bundle = new Bundle();
        // The order id goes under pay_orderId, not the orderId key used by toCart3 and toOtherPay.
        bundle.putString("pay_orderId", orderid);
        BaseModule.pageRouter(context, 0, routerType, bundle);
    }

    /**
     * @param orderid 支付订单号
     */
    public static void toNewCart4(Context context, String orderid) {
        // Starts at 270011 without checking the new-cart switch; only the plugin switch overrides
        // it, to 270012.
        int routerType = 270011;

        if (TSSwitchUtil.getCart4PluginSwitch(context)) {
            routerType = 270012;
        }

        Bundle bundle = new Bundle();
        bundle.putString("pay_orderId", orderid);
        BaseModule.pageRouter(context, 0, routerType, bundle);
    }

    public static void toMobileCheck(Context context) {
        // Base URL constant plus a path; each of the three account-check addresses carries the
        // optAfterAuth=close query.
        StringBuffer stringBuffer = new StringBuffer(SuningUrl.AQ_SUNING_COM);
        stringBuffer.append("asc/wap/bvmobile/check_1.do?optAfterAuth=close");
        new SuningBaseIntent(context).toWebView(stringBuffer.toString());
    }

    public static void toMobileBind(Context context) {
        StringBuffer stringBuffer = new StringBuffer(SuningUrl.AQ_SUNING_COM);
        stringBuffer.append("asc/wap/mobile/check_1.do?optAfterAuth=close");
        new SuningBaseIntent(context).toWebView(stringBuffer.toString());
    }

    public static void toMobileShow(Context context) {
        StringBuffer stringBuffer = new StringBuffer(SuningUrl.AQ_SUNING_COM);
        stringBuffer.append("asc/wap/mobile/show_1.do?optAfterAuth=close");
        new SuningBaseIntent(context).toWebView(stringBuffer.toString());
    }

    public static void toBindSCode(Context context) {
        // Same web-view pattern with a different base URL constant and a type=app query.
        StringBuffer buffer = new StringBuffer();
        buffer.append(SuningUrl.SMA_SUNING_COM);
        buffer.append("sma/m/toBind.htm");
        buffer.append("?type=app");
        SuningBaseIntent businessIntent = new SuningBaseIntent(context);
        businessIntent.toWebView(buffer.toString());
    }
}
