package com.mivaro.mobile.pinbuy.host;

import android.app.Activity;

import com.mivaro.mobile.SuningBaseIntent;
import com.mivaro.mobile.epa.pagerouter.callback.PageAction;
import com.mivaro.mobile.epa.pagerouter.callback.RouteCallback;
import com.mivaro.mobile.epa.pagerouter.callback.RouteTag;

/**
 * 钱包页面路由交给宿主的跳转：页面用内置浏览器打开，需要登录时打开登录页
 */
public class WalletPageAction implements PageAction, RouteCallback {

    @Override
    public void gotoPage(Activity activityContext, String url) {
        new SuningBaseIntent(activityContext).toWebView(url);
    }

    @Override
    public void onResult(Activity activity, RouteTag tag, String where) {
        new SuningBaseIntent(activity).toLogin();
    }
}
