/*
 * Hooks for loading web pages, opening connections and recording custom data.
 */
package com.mivaro.mobile.ebuy.snsdk.statistics;

import android.webkit.WebView;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 由应用提供的打点扩展：带打点地打开网页和连接、记录自定义数据
 */
public interface TraceHandler {

    void loadUrl(WebView webView, String url);

    HttpURLConnection openConnection(URL url) throws IOException;

    void setCustomData(String key, String time, Object value, boolean isWild);
}
