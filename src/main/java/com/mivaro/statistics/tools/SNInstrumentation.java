/*
 * Wraps outgoing network and WebView calls so that each one also produces an HttpInformationEntry
 * on the calling thread via HttpInfoManager, or a queued WebView error. The URLConnection,
 * HttpClient and WebView paths start a new trace, fill the entry, and save it into
 * StatisticsService's queue. Only execute and SyncWebViewErrorList also schedule an upload, so the
 * other entries wait for a later one. okhttp3 clients instead get a shared listener factory, and
 * what those calls record depends on the SNEventListener it creates per call.
 */
package com.mivaro.statistics.tools;

import android.webkit.WebView;

import com.mivaro.statistics.beans.HttpInformationEntry;
import com.mivaro.statistics.beans.WebViewErrorEntry;
import com.mivaro.statistics.tools.http.HttpInfoManager;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpUriRequest;

import java.io.IOException;
import java.net.Proxy;
import java.net.URL;
import java.net.URLConnection;

import okhttp3.Call;
import okhttp3.Dns;
import okhttp3.EventListener;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * 网络与WebView调用的采集入口：调用方把要发出的连接、请求、页面加载交给这里，
 * 由这里发出并把调用记入采集数据（见StatisticsService）。
 */
public final class SNInstrumentation {

    /**
     * One shared factory instance. newCall3 compares against it by reference to tell whether a
     * client is already instrumented.
     */
    private static final EventListener.Factory LISTENER_FACTORY = new EventListener.Factory() {
        @Override
        public EventListener create(Call call) {
            return new SNEventListener();
        }
    };

    private SNInstrumentation() {
    }

    /**
     * Opening a URLConnection does not connect yet, so the recorded connectStart is the time the
     * connection object was made, not the time the socket opened.
     */
    public static URLConnection openConnection(URL url) throws IOException {
        URLConnection connection = url.openConnection();
        recordOpen(url.toString());
        return connection;
    }

    public static URLConnection openConnection(URL url, Proxy proxy) throws IOException {
        URLConnection connection = url.openConnection(proxy);
        recordOpen(url.toString());
        return connection;
    }

    // HttpURLConnection由调用方自行读写，这里记下打开的地址、时间与所在页面
    private static void recordOpen(String url) {
        // Starts a fresh trace so this entry is not merged with an earlier request on the same
        // thread. The saveEntry that follows queues it with only the URL, page info and start
        // time.
        HttpInfoManager.newTrace();
        HttpInformationEntry entry = HttpInfoManager.getInstance().getEntry();
        entry.setRequestHostUrl(url);
        entry.setPageInfo();
        entry.connectStart = System.currentTimeMillis();
        HttpInfoManager.getInstance().saveEntry();
    }

    /**
     * okhttp3的Builder，带上采集监听；dns为null时用默认的域名解析
     */
    public static OkHttpClient.Builder newBuilder3(Dns dns) {
        OkHttpClient.Builder builder = new OkHttpClient.Builder().eventListenerFactory(LISTENER_FACTORY);
        if (dns != null) {
            builder.dns(dns);
        }
        return builder;
    }

    /**
     * client尚未带采集监听时，用共享其连接池的带监听client发出请求
     */
    public static Call newCall3(OkHttpClient client, Request request) {
        // Uses reference equality, so a client built by newBuilder3 is used as it is. For any
        // other client, the derived client's listener factory replaces the one the original client
        // had.
        if (client.eventListenerFactory() == LISTENER_FACTORY) {
            return client.newCall(request);
        }
        return client.newBuilder().eventListenerFactory(LISTENER_FACTORY).build().newCall(request);
    }

    public static HttpResponse execute(HttpClient client, HttpUriRequest request) throws IOException {
        HttpInfoManager.newTrace();
        HttpInformationEntry entry = HttpInfoManager.getInstance().getEntry();
        entry.setRequestHostUrl(request.getURI().toString());
        entry.setPageInfo();
        entry.sendStart = System.currentTimeMillis();
        // The entry is saved and an upload scheduled in finally, so failed and successful requests
        // are both queued. An IOException is written onto the entry before it is rethrown to the
        // caller.
        try {
            HttpResponse response = client.execute(request);
            entry.setFirstPkgEnd(System.currentTimeMillis());
            entry.setStatusCode(String.valueOf(response.getStatusLine().getStatusCode()));
            return response;
        } catch (IOException e) {
            StatisticsUtils.recordException(entry, e);
            throw e;
        } finally {
            HttpInfoManager.getInstance().saveEntry();
            HttpInfoManager.getInstance().upload();
        }
    }

    public static void loadUrl(WebView webView, String url) {
        AppLogger.debug("loadUrl: " + url);
        webView.loadUrl(url);
        // Recording happens after the URL has been handed to the WebView, and only for http or
        // https addresses. The page is recorded as the class name of the WebView's context.
        if (url != null && (url.startsWith("http://") || url.startsWith("https://"))) {
            HttpInfoManager.newTrace();
            HttpInformationEntry entry = HttpInfoManager.getInstance().getEntry();
            entry.setRequestHostUrl(url);
            entry.setPageUrl(webView.getContext().getClass().getName());
            entry.sendStart = System.currentTimeMillis();
            HttpInfoManager.getInstance().saveEntry();
        }
    }

    public static void SyncWebViewErrorList(WebViewErrorEntry entry) {
        StatisticsService.getInstance().addWebViewError(entry);
        StatisticsService.getInstance().upload();
    }
}
