/*
 * Web bill detail for one order. It builds the page URL from billUrl and the PayOrderId extra,
 * syncs cookies for it, loads it, and sets the title after each page finishes.
 */
package com.mivaro.epa_plugin.assets;

import android.webkit.WebView;

import com.mivaro.epa_plugin.R;
import com.mivaro.epa_plugin.config.UrlConfig;
import com.mivaro.epa_plugin.utils.CookieSyncUtil;
import com.mivaro.epa_plugin.utils.LogUtils2;
import com.mivaro.epa_plugin.utils.base_classes.h5.EPAPluginH5BaseActivity;

public class MybillsDetialActivity extends EPAPluginH5BaseActivity {
    /**
     * Stays empty when the extra is missing, so orderNo is sent with no value.
     */
    private String payOrderId = "";

    @Override
    protected String getSyncCookie() {
        // Each null check guards one step of the chain; if any step is missing, the previous
        // payOrderId is kept.
        if (getIntent() != null && getIntent().getExtras() != null
                && getIntent().getExtras().getString("PayOrderId") != null) {
            this.payOrderId = getIntent().getExtras().getString("PayOrderId");
        }
        // With an order id of 123, the URL ends in "&orderNo=123&goodtype=011001#info"; the
        // fragment #info comes after every query parameter.
        String url = UrlConfig.getInstance().billUrl() + "&orderNo=" + this.payOrderId + "&goodtype=011001#info";
        LogUtils2.logWarningTagged("url", url);
        return url;
    }

    @Override
    protected void onWebViewReady() {
        setStatisticsPageName(getString(R.string.snpage00019));
        // getSyncCookie runs twice here and re-reads the extra each time; both calls yield the
        // same URL.
        CookieSyncUtil.syncCookies(this.activity, getSyncCookie());
        this.webView.loadUrl(getSyncCookie());
    }

    @Override
    protected boolean handleUrlOverride(WebView view, String url) {
        return false;
    }

    @Override
    protected void onWebPageFinished() {
        super.onWebPageFinished();
        this.titleBar.setTitleText("账单");
    }
}
