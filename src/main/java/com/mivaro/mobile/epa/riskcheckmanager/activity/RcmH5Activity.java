/*
 * Displays a web page in a WebView. The title comes from the "pageName" extra and the URL from
 * "load_url". configWebView turns on JavaScript and DOM storage, turns off form and password
 * saving, enables zoom, removes three named JavaScript interfaces, and installs a long-click
 * listener and two inner clients. H5WebViewClient ties the shared progress dialog to page start
 * and finish, stops loading on errors and cancels every SSL error.
 */
package com.mivaro.mobile.epa.riskcheckmanager.activity;

import android.app.Activity;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.mivaro.mobile.epa.riskcheckmanager.R;
import com.mivaro.mobile.epa.kits.view.ProgressViewDialog;

public class RcmH5Activity extends Activity {
    private WebView webView;
    private TextView titleView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rcm_webview);
        // initViews must come first because configWebView uses the webView it finds. The URL is
        // loaded last so the clients are already in place when the first page starts.
        initViews();
        configWebView();

        Bundle bundle = this.getIntent().getExtras();
        if (bundle != null) {
            // Nothing is loaded without extras. If the "load_url" key is absent, Bundle.getString
            // passes null.
            webView.loadUrl(bundle.getString("load_url"));
        }
    }

    private void configWebView() {

        WebSettings webViewSetting = webView.getSettings();

        webViewSetting.setJavaScriptEnabled(true);
        webViewSetting.setSaveFormData(false);
        webViewSetting.setSavePassword(false);
        webViewSetting.setDomStorageEnabled(true);
        // 设置支持的缩放
        webViewSetting.setBuiltInZoomControls(true);
        webViewSetting.setSupportZoom(true);
        webView.setFadingEdgeLength(0);

        webView.setHorizontalFadingEdgeEnabled(true);
        webView.setHorizontalScrollBarEnabled(true);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            // removeJavascriptInterface exists from API 11, hence the version check. It removes
            // any object exposed to page scripts under these three names.
            webView.removeJavascriptInterface("searchBoxJavaBridge_");
            webView.removeJavascriptInterface("accessibilityTraversal");
            webView.removeJavascriptInterface("accessibility");
        }

        webView.setOnLongClickListener(new WebViewLongClickListener(this));
        H5WebViewClient webViewClient = new H5WebViewClient();
        H5ChromeClient chromeClient = new H5ChromeClient();

        webView.setWebViewClient(webViewClient);
        webView.setWebChromeClient(chromeClient);

    }

    /**
     * Shows the progress dialog when each page starts and dismisses it when it finishes, so every
     * navigation or redirect shows it again.
     */
    private class H5WebViewClient extends WebViewClient {
        @Override
        public void onPageFinished(WebView webView, String url) {
            super.onPageFinished(webView, url);
            ProgressViewDialog.getInstance().dismissProgressDialog();
        }

        @Override
        public void onPageStarted(WebView webView, String url, Bitmap favicon) {
            super.onPageStarted(webView, url, favicon);
            ProgressViewDialog.getInstance().showProgressDialog(RcmH5Activity.this);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            // Acts on the activity's webView field rather than the view parameter. Any exception
            // from stopLoading is swallowed.
            try {
                webView.stopLoading();
            } catch (Exception e) {

            }
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // Every SSL error is cancelled, so a page with a certificate problem never loads.
            handler.cancel();
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            return super.shouldOverrideUrlLoading(view, url);
        }
    }

    /**
     * Both overrides only call super, so a page's own title never replaces the "pageName" title.
     */
    private class H5ChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
        }
    }

    private void initViews() {
        titleView = (TextView) this.findViewById(R.id.title);
        webView = (WebView) this.findViewById(R.id.h5_webview);
        Bundle bundle = this.getIntent().getExtras();
        if (bundle != null) {
            titleView.setText(bundle.getString("pageName"));
        }
    }
}
