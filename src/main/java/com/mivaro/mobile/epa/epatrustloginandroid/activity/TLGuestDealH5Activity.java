/*
 * Shows the guest aggregation page in a WebView and closes when navigation reaches the
 * done-then-close URL. onWebViewReady installs GuestDealWebViewClient, then loads getPageUrl. That
 * URL is the "url" extra, or the trust-login URL when the extra is missing or empty. When the
 * client sees the done-then-close URL, it sets resultReached, re-initialises TrustLogin with the
 * configured context, provider and callback, then finishes. onDestroy reports status 2 when that
 * never happened.
 */
package com.mivaro.mobile.epa.epatrustloginandroid.activity;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.mivaro.mobile.epa.epatrustloginandroid.api.LoginUrls;
import com.mivaro.mobile.epa.epatrustloginandroid.helper.TrustLoginConstants;
import com.mivaro.mobile.epa.epatrustloginandroid.TrustLoginConfig;
import com.mivaro.mobile.epa.epatrustloginandroid.base.TLH5BaseActivity;
import com.mivaro.mobile.epa.epatrustloginandroid.TrustLogin;
import com.mivaro.mobile.epa.kits.common.Environment_Config;
import com.mivaro.mobile.epa.kits.utils.LogUtils;
import com.mivaro.mobile.epa.kits.utils.ToastUtil;

/**
 * 游客聚合页
 */
public class TLGuestDealH5Activity extends TLH5BaseActivity {

    /**
     * Set only by the done-then-close match and never reset; while it is false, onDestroy reports
     * status 2.
     */
    private boolean resultReached = false;

    @Override
    protected String getPageUrl() {
        String desUrl = getIntent().getStringExtra("url");
        return TextUtils.isEmpty(desUrl) ? LoginUrls.getInstance().getTrustLoginUrl() : desUrl;
    }

    @Override
    protected boolean shouldOverrideUrl(WebView webView, String url) {
        // Base-class hook: loads the URL into this activity's own WebView and reports it handled.
        this.webView.loadUrl(url);
        return true;
    }

    @Override
    protected void onWebViewReady() {
        // The client is installed before loading so the first page is already watched for the
        // done-then-close URL.
        webView.setWebViewClient(new GuestDealWebViewClient());
        webView.loadUrl(getPageUrl());

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Back presses or any exit before the done-then-close URL end up here and send status 2.
        if (!resultReached){
            TrustLoginConfig.getStatusCallback().onStatusChanged(2);
        }
    }

    /**
     * WebVIew业务逻辑
     */
    private class GuestDealWebViewClient extends WebViewClient{

        @Override
        public void onPageFinished(WebView view, String url) {

            LogUtils.e("onPageFinished ===  ",url);
            // Shows the close button only when there is back history to return through.
            if (webView.canGoBack()) {
                titleBar.setCloseVisibility(View.VISIBLE);
            } else {
                titleBar.setCloseVisibility(View.GONE);
            }
            titleBar.setTitleText(view.getTitle());

            onH5PageFinished();
            super.onPageFinished(view, url);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {

            onH5PageStarted(view, url);

            // Hides the right-side title bar controls again at the start of every page.
            titleBar.setRightButtonVisibility(View.GONE);
            titleBar.setRightImageViewVisibility(View.GONE);
            super.onPageStarted(view, url, favicon);
            LogUtils.e("onPageStarted ===  ",url);
        }

        @Override
        public void onReceivedSslError(WebView webView, SslErrorHandler handler, SslError error) {
            // Cancels loading on any certificate error and shows a certificate-error toast.
            handler.cancel();
            ToastUtil.showMessage("证书异常");
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            LogUtils.e("url ===  ",url);
            // Matching uses a substring test, so the done-then-close URL with any query or prefix
            // around it also triggers re-initialisation and finish.
            if (url.contains(LoginUrls.getInstance().getDoneThenCloseUrl())){
                resultReached = true;
                TrustLogin.getInstance().init(TrustLoginConfig.getAppContext(),
                            TrustLoginConstants.appVersion,
                            TrustLoginConstants.appChannel,
                            TrustLoginConfig.getUserInfoProvider(),
                            TrustLoginConfig.getStatusCallback());
                finish();
            }
            // False hands the load back to the WebView, whether or not the activity is finishing.
            return false;
        }
    }




}
