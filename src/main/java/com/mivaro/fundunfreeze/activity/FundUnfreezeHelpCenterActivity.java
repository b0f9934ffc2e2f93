/*
 * Shows a help page in a WebView. JavaScript is on, while zoom, password saving and file-URL
 * access are off, and Environment_Config's isPrd flag picks the URL. Back moves through WebView
 * history first, and onDestroy blanks, detaches and destroys the view.
 */
package com.mivaro.fundunfreeze.activity;

import android.annotation.TargetApi;
import android.os.Build;
import android.os.Bundle;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.mivaro.fundunfreeze.R;
import com.mivaro.mobile.epa.kits.common.Environment_Config;

public class FundUnfreezeHelpCenterActivity extends BaseActivity2{
    private WebView webView;
    private WebSettings webSettings;

    private void initWebView(){
        webView = (WebView) findViewById(R.id.fuf_help_wv_id);
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private void disableFileAccess(WebSettings setting) {
        // Stops pages loaded from file URLs from reading other files or other origins. These
        // setters exist from API 16, the @TargetApi level.
        setting.setAllowFileAccessFromFileURLs(false);
        setting.setAllowUniversalAccessFromFileURLs(false);
    }

    private void loadHelpPage(){
        webSettings = webView.getSettings();
        if(webSettings != null){
            webSettings.setSupportZoom(false);
            webSettings.setBuiltInZoomControls(false);
            webSettings.setDisplayZoomControls(false);
            webSettings.setJavaScriptEnabled(true);
            webSettings.setSavePassword(false);
            disableFileAccess(webSettings);
        }
        webView.setWebViewClient(new HelpCenterWebViewClient(this));
        // Both branches load the same path and query from different hosts.
        if(Environment_Config.getInstance().isPrd){
            webView.loadUrl("https://help.example/fipces/help/route.htm?chnCd=all&sndCatCd=yzm_qbwt");
        }else{
            webView.loadUrl("https://helppre.example/fipces/help/route.htm?chnCd=all&sndCatCd=yzm_qbwt");
        }
    }

    @Override
    public void onBackPressed(){
        // The activity is left only once the WebView has no page to go back to.
        if(webView.canGoBack())
            webView.goBack();
        else
            super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fuf_activity_help_center);
        // Must precede loadHelpPage, which dereferences webView.
        initWebView();
        loadHelpPage();
    }

    @Override
    protected void onDestroy(){
        if(webView != null){
            // The page is blanked and history cleared, and the view is detached from its parent
            // before destroy. The field is then nulled so this block cannot run twice.
            webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            webView.clearHistory();
            ((ViewGroup)webView.getParent()).removeView(webView);
            webView.destroy();
            webView = null;
        }
        super.onDestroy();
    }
}
