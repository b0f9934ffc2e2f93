/*
 * Shows a web page inside the cashier. It builds a WebView in code, adds it to the layout_frament
 * container and loads the URL from the "url" extra. Each non-empty page title is copied into the
 * screen header. Back walks the page history before closing the screen, and onDestroy detaches and
 * destroys the WebView.
 */
package com.mivaro.mobile.paysdk.pay.wapview;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.mivaro.mobile.paysdk.pay.R;
import com.mivaro.mobile.paysdk.pay.common.BaseActivity;

/**
 * 收银台内打开的网页：协议、海外账户实名等，标题取网页标题
 */
public class WapViewActivity extends BaseActivity {

    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        webView = new WebView(this);
        ((ViewGroup) findViewById(R.id.layout_frament)).addView(webView,
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        WebSettings settings = webView.getSettings();
        // JavaScript stays on for the loaded pages, while file access and password saving are
        // turned off. The three removeJavascriptInterface calls drop those named objects from the
        // page's script scope.
        settings.setJavaScriptEnabled(true);
        settings.setAllowFileAccess(false);
        settings.setSavePassword(false);
        webView.removeJavascriptInterface("searchBoxJavaBridge_");
        webView.removeJavascriptInterface("accessibilityTraversal");
        webView.removeJavascriptInterface("accessibility");
        // Setting a plain WebViewClient keeps link navigation inside this WebView instead of
        // handing URLs to another app.
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // Blank or null titles are ignored, so the header keeps its previous text.
                if (!TextUtils.isEmpty(title)) {
                    setHeadTitle(title);
                }
            }
        });
        String url = getIntent().getStringExtra("url");
        // With a missing or empty url extra nothing is loaded and the page stays blank.
        if (!TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
        }
    }

    @Override
    public void onBackPressed() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        ((ViewGroup) webView.getParent()).removeView(webView);
        webView.destroy();
        super.onDestroy();
    }
}
