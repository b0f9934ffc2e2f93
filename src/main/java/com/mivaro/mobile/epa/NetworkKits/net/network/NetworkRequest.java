/*
 * Strategy through which EpaHttpUrlConnectionStack sends a Volley request. An implementation
 * performs the HTTP exchange with the given headers, URL rewriter and socket factory, and returns
 * an Apache HttpResponse for Volley to read.
 */
package com.mivaro.mobile.epa.NetworkKits.net.network;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.mivaro.mobile.epa.NetworkKits.net.EpaHttpUrlConnectionStack;

import java.io.IOException;
import java.util.Map;

import javax.net.ssl.SSLSocketFactory;

import org.apache.http.HttpResponse;

/**
 * 一种发送请求的方式 (HttpURLConnection 或 OkHttp)
 */
public interface NetworkRequest {

    /**
     * @param time      请求开始的时间 (SystemClock.elapsedRealtime), 重定向在请求超时内才跟随
     * @param sessionId 请求的 uniqueFlag
     */
    HttpResponse request(Request<?> request, Map<String, String> additionalHeaders, long time, String sessionId,
                         EpaHttpUrlConnectionStack.UrlRewriter urlRewriter, SSLSocketFactory sslSocketFactory)
            throws IOException, AuthFailureError;

    /**
     * Names the transport behind the implementation.
     */
    String networkType();
}
