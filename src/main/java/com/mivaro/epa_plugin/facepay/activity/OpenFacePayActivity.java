/*
 * Hosts a web page whose index URL comes from getSyncCookie. onWebViewReady appends the
 * "store_code" and "tunnel_date" intent extras as the storeCode and tunnelData query parameters,
 * syncs cookies for that final URL and loads it.
 */
package com.mivaro.epa_plugin.facepay.activity;

import android.net.Uri;
import android.webkit.WebView;

import com.mivaro.epa_plugin.config.UrlConfig;
import com.mivaro.epa_plugin.utils.CookieSyncUtil;
import com.mivaro.epa_plugin.utils.base_classes.h5.EPAPluginH5BaseActivity;

/**
 * 扫门店码开通刷脸支付: 打开刷脸支付说明与开通页面, 带上门店编码与渠道数据
 */
public class OpenFacePayActivity extends EPAPluginH5BaseActivity {

    @Override
    protected String getSyncCookie() {
        return UrlConfig.getInstance().openFacePayIndexUrl();
    }

    @Override
    protected void onWebViewReady() {
        // Uri.Builder percent-encodes the query values, so extras that contain spaces or symbols
        // keep their exact text.
        String url = Uri.parse(getSyncCookie()).buildUpon()
                .appendQueryParameter("storeCode", getIntent().getStringExtra("store_code"))
                .appendQueryParameter("tunnelData", getIntent().getStringExtra("tunnel_date"))
                .build().toString();
        // Cookies are synced before loadUrl so that the first page request carries them.
        CookieSyncUtil.syncCookies(activity, url);
        webView.loadUrl(url);
    }

    @Override
    protected boolean handleUrlOverride(WebView view, String url) {
        // Returns false for every URL and adds no handling of its own.
        return false;
    }
}
