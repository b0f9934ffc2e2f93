/*
 * Hooks SuningWebView calls while loading: before start, after finish, on redirect and on error.
 */
package com.mivaro.mobile.ucwv;

import com.uc.webview.export.WebView;

/**
 * 页面加载过程的回调
 */
public interface OnPageLoadListener {

    /**
     * Called from onPageStarted; SuningWebView does not use the returned value.
     */
    boolean onBeforePageLoad(WebView view, String url);

    /**
     * Called from onPageFinished after progress is hidden and the title is shown.
     */
    boolean onAfterPageLoad(WebView view, String url);

    /**
     * @return true表示已处理该跳转，webview不再加载
     */
    boolean handleRedirect(WebView view, String url);

    boolean onReceivedError(WebView view, int errorCode, String description, String failingUrl);
}
