/*
 * Shows the recharge success page. It syncs cookies for the success URL, then loads that URL with
 * the "orderInfo" extra appended after "?". Links open in the same WebView.
 */
package com.mivaro.epa_plugin.h5;

import android.webkit.WebView;

import com.mivaro.epa_plugin.config.UrlConfig;
import com.mivaro.epa_plugin.utils.CookieSyncUtil;
import com.mivaro.epa_plugin.utils.base_classes.h5.EPAPluginH5BaseActivity;

/**
 * 充值成功页面
 */
public class RechargeSuccessActivity extends EPAPluginH5BaseActivity {

    @Override
    protected String getSyncCookie() {
        return UrlConfig.getInstance().sffsSuccessUrl();
    }

    @Override
    protected void onWebViewReady() {
        CookieSyncUtil.syncCookies(activity, getSyncCookie());
        // The extra is appended unencoded, so the caller passes a ready query string. For example,
        // "a=1&b=2" loads successUrl?a=1&b=2.
        webView.loadUrl(getSyncCookie() + "?" + getIntent().getExtras().getString("orderInfo"));
    }

    @Override
    protected boolean handleUrlOverride(WebView view, String url) {
        webView.loadUrl(url);
        return true;
    }

}
