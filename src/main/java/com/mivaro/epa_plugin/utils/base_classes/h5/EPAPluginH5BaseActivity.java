/*
 * Base activity for plugin web pages. onCreate inflates the title bar and WebView, wires the back
 * and close buttons, configures the WebView and then tries loadPage. Progress and page titles flow
 * from the WebView clients into the title bar. Subclasses supply the address, start the load in
 * onWebViewReady and decide link handling in handleUrlOverride. loadPage can be called again once
 * getSyncCookie returns a non-empty value, and the pageLoaded flag limits onWebViewReady to a
 * single call.
 */
package com.mivaro.epa_plugin.utils.base_classes.h5;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.mivaro.EPAPluginBaseActivity;
import com.mivaro.epa_plugin.R;
import com.mivaro.epa_plugin.utils.LogUtils2;
import com.mivaro.epa_plugin.utils.custom_view.H5TitleBar;

import org.json.JSONObject;

/**
 * 插件 H5 页面的基类: 标题栏、加载进度与 WebView. 子类给出要加载(并同步 cookie)的地址,
 * 在 onWebViewReady 中加载, 由 handleUrlOverride 决定页面内跳转.
 */
public abstract class EPAPluginH5BaseActivity extends EPAPluginBaseActivity {

    protected H5TitleBar titleBar;

    protected WebView webView;

    /**
     * Guards loadPage so that onWebViewReady runs at most once per activity instance.
     */
    private boolean pageLoaded = false;

    /**
     * 页面取数据(如通讯录)的结果
     */
    public interface JsonResultCallback {
        void onJsonResult(JSONObject result);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.epaplugin_activity_epa_h5_base_layout);
        titleBar = (H5TitleBar) findViewById(R.id.tb_epa_h5_base);
        titleBar.setBackOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back steps through the web history before leaving, through onBackPressed below.
                onBackPressed();
            }
        });
        titleBar.setCloseOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Close finishes the activity whatever the web history holds.
                finish();
            }
        });
        // initWebView must run before loadPage, because subclasses load into webView from
        // onWebViewReady.
        initWebView();
        loadPage();
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initWebView() {
        webView = (WebView) findViewById(R.id.wv_epa_h5_base);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // Pages loaded from file URLs may not read other files or cross-origin content.
        settings.setAllowFileAccessFromFileURLs(false);
        settings.setAllowUniversalAccessFromFileURLs(false);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                onWebPageStarted(view, url);
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // The subclass decides; returning true stops the WebView from loading the url
                // itself.
                return handleUrlOverride(view, url);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // After each load the title is taken from the page's document title.
                titleBar.setTitleText(view.getTitle());
                onWebPageFinished();
                super.onPageFinished(view, url);
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Progress from 0 to 100 drives the title bar's indicator.
                titleBar.setProgress(newProgress);
                super.onProgressChanged(view, newProgress);
            }
        });
    }

    /**
     * 加载页面, 只加载一次; 还没有地址时不加载
     */
    protected void loadPage() {
        // An empty getSyncCookie result means there is no address yet, so the call does nothing
        // and can be repeated later.
        if (!pageLoaded && !TextUtils.isEmpty(getSyncCookie())) {
            pageLoaded = true;
            onWebViewReady();
        }
    }

    /**
     * 要加载的地址, 加载前为它同步 cookie
     */
    protected abstract String getSyncCookie();

    protected abstract void onWebViewReady();

    /**
     * 页面内跳转; 返回 true 表示已处理
     */
    protected abstract boolean handleUrlOverride(WebView view, String url);

    protected void onWebPageStarted(WebView view, String url) {
    }

    protected void onWebPageFinished() {
        // The close button appears only when there is history to go back through, so that back and
        // close do different things.
        titleBar.setCloseVisibility(webView.canGoBack() ? View.VISIBLE : View.GONE);
    }

    protected void logLoad(String page) {
        LogUtils2.logMessage(page);
    }

    @Override
    public void onBackPressed() {
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
