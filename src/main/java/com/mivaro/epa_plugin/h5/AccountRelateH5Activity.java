/*
 * Runs an account-linking web flow on top of the base H5 activity. onWebViewReady installs
 * RelateWebViewClient and loads either the intent's "url" extra or the passport login URL. The
 * client watches each navigation. An auth-URL navigation closes the activity with RESULT_OK
 * straight away. A validate-login navigation instead arms reachedRelateUrl, and the navigation
 * after that closes the activity. Page start and finish hooks hide the title bar's right-side
 * controls, show the close button only when there is back history, and copy the page title.
 */
package com.mivaro.epa_plugin.h5;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.mivaro.epa_plugin.R;
import com.mivaro.epa_plugin.config.UrlConfig;
import com.mivaro.epa_plugin.utils.LogUtils2;
import com.mivaro.epa_plugin.utils.ToastHelper;
import com.mivaro.epa_plugin.utils.base_classes.h5.EPAPluginH5BaseActivity;

public class AccountRelateH5Activity extends EPAPluginH5BaseActivity {

    // 标记是否到达鉴权页面
    private boolean reachedRelateUrl = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatisticsPageCode(getString(R.string.snpage00021));
    }

    @Override
    protected String getSyncCookie() {
        // Reads the extras without a null check, so the launching intent must carry a Bundle. An
        // empty or missing "url" falls back to the passport login URL.
        String targetUrl = getIntent().getExtras().getString("url");
        return TextUtils.isEmpty(targetUrl) ? UrlConfig.getInstance().passportTargetLoginUrl() : targetUrl;
    }

    @Override
    protected void onWebViewReady() {
        // The client is installed before loadUrl, so the first page's callbacks already pass
        // through RelateWebViewClient.
        webView.setWebViewClient(new RelateWebViewClient());
        webView.loadUrl(getSyncCookie());
    }

    @Override
    protected boolean handleUrlOverride(WebView view, String url) {
        // Loads the URL in this same WebView and returns true to report the navigation as handled.
        webView.loadUrl(url);
        return true;
    }

    private class RelateWebViewClient extends WebViewClient {

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            onWebPageStarted(view, url);
            // Hidden on every page start, so no page in this flow shows the right button or image.
            titleBar.setRightButtonVisibility(View.GONE);
            titleBar.setRightImageViewVisibility(View.GONE);
            super.onPageStarted(view, url, favicon);
            LogUtils2.logWarningTagged("onPageStarted ===  ", url);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            LogUtils2.logWarningTagged("url ===  ", url);
            // Before the latch, a validate-login URL only arms the flag and keeps loading, while
            // an authUrl match finishes at once. After the latch, the next navigation finishes
            // whatever its URL is.
            if (!reachedRelateUrl) {
                if (url.contains(UrlConfig.getInstance().validateLoginUrl())) {
                    reachedRelateUrl = true;
                } else if (url.contains(UrlConfig.getInstance().authUrl())) {
                    activity.setResult(RESULT_OK);
                    finish();
                }
            } else {
                activity.setResult(RESULT_OK);
                finish();
            }
            // Returning false lets the WebView load the URL itself, even when finish() was just
            // called.
            return false;
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // Only the PRD environment cancels the load on a certificate error and shows a toast.
            // Every other environment calls proceed().
            if (UrlConfig.currentEnv.equals(UrlConfig.NetEnv.PRD)){
                handler.cancel();
                ToastHelper.showToast("证书异常");
            }
            else {
                handler.proceed();
            }
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            LogUtils2.logWarningTagged("onPageFinished ===  ", url);
            // The close button appears only once the user has moved past the first page.
            if (webView.canGoBack()) {
                titleBar.setCloseVisibility(View.VISIBLE);
            } else {
                titleBar.setCloseVisibility(View.GONE);
            }
            titleBar.setTitleText(view.getTitle());
            onWebPageFinished();
            super.onPageFinished(view, url);
        }

    }

}
