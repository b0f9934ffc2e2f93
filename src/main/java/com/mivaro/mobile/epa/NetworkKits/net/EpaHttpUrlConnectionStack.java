/*
 * Adapts Volley's HttpStack contract to a NetworkRequest backed by OkHttp. Each performRequest
 * call picks a session id and takes the start time. It then hands the request, the optional
 * UrlRewriter and the current SSL socket factory to OKHttpNetworkRequest. UrlRewriter instances
 * can be chained with redirectTo, so that a redirect target passes through the same rewriting as
 * the first URL.
 */
package com.mivaro.mobile.epa.NetworkKits.net;

import android.os.SystemClock;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.toolbox.HttpStack;
import com.mivaro.mobile.epa.NetworkKits.net.bidirectionauth.HttpClientSslHelper;
import com.mivaro.mobile.epa.NetworkKits.net.network.NetworkRequest;
import com.mivaro.mobile.epa.NetworkKits.net.network.OKHttpNetworkRequest;

import java.io.IOException;
import java.util.Map;
import java.util.UUID;

import org.apache.http.HttpResponse;

/**
 * Volley 的 HttpStack: 带钱包的公共头和 cookie, 经 OkHttp 发送
 */
public class EpaHttpUrlConnectionStack implements HttpStack {

    /**
     * 发送前改写地址; 返回 null 表示不允许发送
     */
    public interface UrlRewriter {
        String rewriteUrl(String originalUrl);
    }

    /**
     * 跟随重定向: 下一次请求发往 location (再经 next 改写)
     */
    public static UrlRewriter redirectTo(final String location, final UrlRewriter next) {
        return new UrlRewriter() {
            @Override
            public String rewriteUrl(String originalUrl) {
                // With no next rewriter the location is used as is; otherwise next decides, and
                // may return null to refuse the redirect.
                return next == null ? location : next.rewriteUrl(location);
            }
        };
    }

    private final UrlRewriter mUrlRewriter;

    private final NetworkRequest mNetworkRequest;

    public EpaHttpUrlConnectionStack() {
        this(null);
    }

    public EpaHttpUrlConnectionStack(UrlRewriter urlRewriter) {
        mUrlRewriter = urlRewriter;
        // One request object is created per stack and reused for every call.
        mNetworkRequest = new OKHttpNetworkRequest();
    }

    @Override
    public HttpResponse performRequest(Request<?> request, Map<String, String> additionalHeaders)
            throws IOException, AuthFailureError {
        // A NetworkBeanRequest supplies its own unique flag, so the session id matches that
        // request; any other request gets a fresh random UUID on each call.
        String sessionId = request instanceof NetworkBeanRequest
                ? ((NetworkBeanRequest) request).getUniqueFlag() : UUID.randomUUID().toString();
        // The socket factory is read on every call, so it is null until HttpClientSslHelper.init
        // has run.
        return mNetworkRequest.request(request, additionalHeaders, SystemClock.elapsedRealtime(), sessionId,
                mUrlRewriter, HttpClientSslHelper.getSSLSocketFactory());
    }
}
