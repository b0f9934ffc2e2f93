/*
 * Static pair called around the recharge web page: init before loading, release when closing.
 */
package com.mivaro.mobile.rechargepaysdk.pay.wap;

import android.content.Context;
import android.webkit.CookieManager;

import com.mivaro.mobile.paysdk.kernel.wap.WapCookieHelper;

/**
 * 充值网页的登录态：打开网页前把支付的 cookie 写入网页，关闭时保存网页的 cookie
 */
class WebViewHelper {

    static void init(Context context) {
        WapCookieHelper.initCookieHandler(context);
    }

    static void release() {
        // flush writes the WebView's cookies held in memory to persistent storage.
        CookieManager.getInstance().flush();
    }
}
