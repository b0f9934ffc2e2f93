/*
 * Single-method hook SuningWebView calls first when a load fails, before OnPageLoadListener.
 */
package com.mivaro.mobile.ucwv;

import com.uc.webview.export.WebView;

/**
 * 页面加载出错的回调
 */
public interface OnReceivedErrorListener {

    void onReceivedError(WebView view, int errorCode, String description, String failingUrl);
}
