/*
 * Shows the phone-recharge success page. onWebViewReady sets the statistics page code and name,
 * then syncs cookies for the bare success URL. It then loads that URL with the intent's "orderId"
 * extra as the orderNo query parameter. Links open in the same WebView.
 */
package com.mivaro.epa_plugin.h5;

import android.webkit.WebView;

import com.mivaro.epa_plugin.R;
import com.mivaro.epa_plugin.config.UrlConfig;
import com.mivaro.epa_plugin.utils.CookieSyncUtil;
import com.mivaro.epa_plugin.utils.base_classes.h5.EPAPluginH5BaseActivity;

/**
 * 手机充值成功页面
 */
public class MobileChargeSuccessActivity extends EPAPluginH5BaseActivity {

    @Override
    protected String getSyncCookie() {
        return UrlConfig.getInstance().sffsPhoneSuccessUrl();
    }

    @Override
    protected void onWebViewReady() {
        setStatisticsPageCode(getString(R.string.snpage00023));
        setStatisticsPageName(getString(R.string.statisticsdata0051));
        // Cookies are synced for the URL without its query string, before the load is started.
        CookieSyncUtil.syncCookies(activity, getSyncCookie());
        // Example: orderId "123" loads successUrl + "?orderNo=123". A missing extra becomes the
        // text "null" through string concatenation.
        webView.loadUrl(getSyncCookie() + "?orderNo=" + getIntent().getExtras().getString("orderId"));
    }

    @Override
    protected boolean handleUrlOverride(WebView view, String url) {
        webView.loadUrl(url);
        return true;
    }

}
