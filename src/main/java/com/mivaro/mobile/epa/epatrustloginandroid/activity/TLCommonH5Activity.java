/*
 * Generic WebView page that loads the "url" extra and can replace the page title with a "title"
 * extra. Titles of six or more characters are cut short.
 */
package com.mivaro.mobile.epa.epatrustloginandroid.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebView;

import com.mivaro.mobile.epa.epatrustloginandroid.base.TLH5BaseActivity;

/**
 * 通用H5页面
 */
public class TLCommonH5Activity extends TLH5BaseActivity {
    public String url;
    public String title;
    private boolean cookieEnabled = true;

    @Override
    protected String getPageUrl() {
        return url;
    }

    @Override
    protected boolean shouldOverrideUrl(WebView webView, String url) {
        this.webView.loadUrl(url);
        return true;
    }

    @Override
    protected void onWebViewReady() {
        webView.loadUrl(getPageUrl());
    }

    @Override
    protected void onH5PageFinished() {
        super.onH5PageFinished();
        // A non-empty "title" extra replaces the page's own title. The truncation below then
        // applies to that title as well.
        if (!TextUtils.isEmpty(title)) {
            titleBar.setTitleText(title);
        }

        //长度不小于6时，标题截取前6个字符并加上".."
        if (!TextUtils.isEmpty(titleBar.getStringTitle()) && titleBar.getStringTitle().length() >= 6) {
            String tilteaft = titleBar.getStringTitle();
            titleBar.setTitleText(tilteaft.substring(0, 6) + "..");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Extras are read only when a "url" extra exists; otherwise url stays null. They are read
        // before super.onCreate, so base setup that runs in super.onCreate already sees them.
        if (null != getIntent().getExtras() && null != getIntent().getExtras().getString("url")) {
            url = getIntent().getExtras().getString("url");
            title = getIntent().getStringExtra("title");
            cookieEnabled = getIntent().getBooleanExtra("cookie", true);
        }
        super.onCreate(savedInstanceState);
    }

}
