/*
 * Opens connections through the registered TraceHandler when there is one, or else with
 * URL.openConnection.
 */
package com.mivaro.mobile.ebuy.snsdk.statistics;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 打开连接：设置了TraceHandler时经由它打开，以便打点
 */
public class HttpUrlConnectionUtils {

    public static HttpURLConnection openConnection(URL url) throws IOException {
        TraceHandler handler = TraceManager.getInstance().getTraceHandler();
        if (handler != null) {
            return handler.openConnection(url);
        }
        // The cast assumes an HTTP or HTTPS URL. Other schemes fail with ClassCastException.
        return (HttpURLConnection) url.openConnection();
    }
}
