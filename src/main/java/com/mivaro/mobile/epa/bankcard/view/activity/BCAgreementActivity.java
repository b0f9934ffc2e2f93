/*
 * Shows an agreement web page in a WebView, taking its address from the "agreement_url" intent
 * extra. onCreate sets up the title bar and then the WebView. The WebViewClient and
 * WebChromeClient share the loadFailed flag: onPageStarted clears it, onReceivedError sets it, and
 * both onPageFinished and onReceivedTitle use it to choose between the page's title and a "not
 * found" string resource. The title bar's back button and the hardware back key both step back
 * through the WebView history while it can go back and is shown.
 */
package com.mivaro.mobile.epa.bankcard.view.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.mivaro.mobile.epa.bankcard.R;
import com.mivaro.mobile.epa.bankcard.view.BCTitleView;
import com.mivaro.mobile.epa.bankcard.view.BaseBankcardActivity;
import com.mivaro.mobile.epa.kits.utils.EditInputRuleUtil;
import com.mivaro.mobile.epa.kits.utils.LogUtils;
import com.mivaro.mobile.epa.kits.utils.ResUtil;

/**
 * @Description: 展示协议内容的页面<br/>
 */
public class BCAgreementActivity extends BaseBankcardActivity {

    private BCTitleView titleView;

    private WebView webView;

    /**
     * 用来表示网页加载失败
     */
    private boolean loadFailed = false;

    /**
     * @param webView
     * @return void
     * @Title: setupWebView
     * @Description: 设置WebView
     */
    private void setupWebView(WebView webView) {

        // If the extra is absent, getStringExtra returns null, which replaces this empty default
        // before it reaches loadUrl.
        String url = "";

        Intent intent = getIntent();
        if (intent != null) {
            url = intent.getStringExtra("agreement_url");
        }

        WebSettings webSettings = webView.getSettings();
        webSettings.setDomStorageEnabled(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setUseWideViewPort(true);

        webSettings.setBuiltInZoomControls(true);
        webSettings.setSupportZoom(true);

        // Set whether the WebView supports file URLs accessing
        // file:// URLs will no longer be able to load subresources with other
        // file: schemes by default.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            webSettings.setAllowFileAccessFromFileURLs(false);
            webSettings.setAllowUniversalAccessFromFileURLs(false);
        }

        webView.setHorizontalFadingEdgeEnabled(true);
        webView.setHorizontalScrollBarEnabled(true);

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                LogUtils.d("BCAgreementActivity", "currentUrl pageFinish " + url);
                String title = "";
                try {// 标题获取异常时，页面标题保持为空字符串
                    title = view.getTitle();
                } catch (Exception e) {
                }
                // onPageFinished can follow an error in the same load, so the flag makes the "not
                // found" text win over whatever title the error page reports.
                if (loadFailed) {
                    setTitleText(ResUtil.getString(BCAgreementActivity.this, R.string.bc_rm_sdk_not_find_page));
                } else {
                    setTitleText(title);
                }

                try {
                    super.onPageFinished(view, url);
                } catch (Exception e) {
                    LogUtils.logException(e);
                }
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap bmp) {
                LogUtils.d("BCAgreementActivity", "currentUrl pageStart " + url);
                // The flag is reset at each new page start, so a later successful load shows its
                // real title after an earlier failure.
                loadFailed = false;
                super.onPageStarted(view, url, bmp);
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                // This callback can report a failed subresource as well as the main page, and
                // either case marks the whole load as failed.
                loadFailed = true;
                super.onReceivedError(view, request, error);
            }

            /**
             * @Description: 证书错误时拒绝加载<br/>
             */
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                handler.cancel();// 拒绝
            }
        });

        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                LogUtils.d("BCAgreementActivity", "onReceivedTitle");
                super.onReceivedTitle(view, title);
                // A title can arrive before onPageFinished, so the same flag check is repeated
                // here to keep the two callbacks consistent.
                if (loadFailed) {
                    setTitleText(ResUtil.getString(BCAgreementActivity.this, R.string.bc_rm_sdk_not_find_page));
                } else {
                    setTitleText(title);
                }
            }
        });
        // The load starts only after both clients are attached, so its first callbacks already
        // reach them.
        webView.loadUrl(url);
    }

    /**
     * @return void
     * @Title: initTitleView
     * @Description: 初始化标题栏
     */
    private void initTitleView() {
        titleView = (BCTitleView) findViewById(R.id.title_view);
        titleView.setBackButtonVisible(true);
        titleView.setBackBtnListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // A hidden WebView is not navigated back. Without history, the back button closes
                // the activity.
                if (webView != null && webView.canGoBack() && webView.isShown()) {
                    webView.goBack();
                } else {
                    finish();
                }
            }
        });
    }

    /**
     * @param text
     * @return void
     * @Title: setTitleText
     * @Description: 设置标题内容
     */
    @Override
    public void setTitleText(String text) {
        // For example, a 12-character title containing Chinese keeps its first 8 characters plus
        // "...", giving 11 characters. A title with no Chinese is shown whole at any length.
        if (!TextUtils.isEmpty(text) && text.length() > 8 && EditInputRuleUtil.isHaveChinese(text)) {// 超过8个字符且含有中文的时候才进行截取操作
            text = text.substring(0, 8).concat("...");
        }
        titleView.setTitle(text);
        LogUtils.d("BCAgreementActivity", "setHeadTitle:" + text);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bc_activity_agreement);

        initTitleView();
        // initTitleView must run first because it assigns titleView, which this call and every
        // later setTitleText use.
        titleView.hideRightButtons();
        webView = (WebView) findViewById(R.id.layout_prn_web);
        // webView is assigned before setupWebView so that the back-button listener, which reads
        // the field, can see it.
        setupWebView(webView);

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean consumed = false;
        // Any other key, or back with no history, goes to the superclass, and its result is
        // returned as whether the key was consumed.
        if (webView != null && (keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack() && webView.isShown()) {
            webView.goBack();
            consumed = true;
        } else {
            consumed = super.onKeyDown(keyCode, event);
        }

        return consumed;
    }
}
