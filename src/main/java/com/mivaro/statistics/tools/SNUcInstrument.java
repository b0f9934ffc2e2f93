/*
 * Schedules an upload of everything queued when an external-core WebView quits; the null check
 * only affects the logged URL.
 */
package com.mivaro.statistics.tools;

import com.uc.webview.export.WebView;

/**
 * 外部内核WebView的采集入口。
 */
public final class SNUcInstrument {

    private SNUcInstrument() {
    }

    /**
     * 页面退出时，把已采集的数据上报
     */
    public static void quitWebView(WebView webView) {
        AppLogger.debug("quitWebView: " + (webView == null ? null : webView.getUrl()));
        StatisticsService.getInstance().upload();
    }
}
