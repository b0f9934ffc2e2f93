/*
 * Attaches statistics collection to the platform WebView through its client callbacks. init stores
 * the WebView id and, when collection is enabled, turns on JavaScript and DOM storage and creates
 * a SNJavaScriptBridge, which is registered as snJsBridge from API 17. Each page load is
 * instrumented once: onPageStarted clears pageLoadFinished, and onPageFinished injects the latency
 * and percent globals and the collection scripts, then sets the flag. Load failures from the
 * four-argument onReceivedError and HTTP errors from onReceivedHttpError become WebViewErrorEntry
 * records when PerformanceConfig enables error collection. The records go to SNInstrumentation
 * unless StatisticsUtils ignores them, and the super call always follows.
 */
package com.mivaro.statistics.tools;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.graphics.Bitmap;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.URLUtil;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.mivaro.statistics.beans.WebViewErrorEntry;
import com.mivaro.statistics.config.PerformanceConfig;

import java.io.IOException;
import java.io.InputStream;

import org.json.JSONObject;

public class JSWebViewClient extends WebViewClient {
    /**
     * Guards against injecting twice: true from the first qualifying onPageFinished until the next
     * onPageStarted.
     */
    private boolean pageLoadFinished;
    /**
     * Null when collection is disabled or init failed before creating it.
     */
    private SNJavaScriptBridge bridge;
    /**
     * Set by init regardless of the collection switch and copied into every error entry; null if
     * init was never called.
     */
    private String webViewId;

    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, String s) {
        // Only defers to the framework default, so navigation handling is unchanged.
        return super.shouldOverrideUrlLoading(webView, s);
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void onPageStarted(WebView webView, String url, Bitmap favicon) {
        super.onPageStarted(webView, url, favicon);
        long currentTimer = StatisticsUtils.getCurrentTime();
        // Rearms injection for the new page; without this reset only the first load of this client
        // would be measured.
        pageLoadFinished = false;
        AppLogger.debug("onPageStarted... [" + currentTimer + "] url :" + url);
    }

    @Override
    public void onPageFinished(WebView webView, String url) {
        super.onPageFinished(webView, url);
        // The check below needs collection on, progress exactly 100, this load not yet handled,
        // and an http or https URL; for example, an about:blank finish or a repeated finish at 100
        // does nothing.
        AppLogger.debug("onPageFinished... time: " + StatisticsUtils.getCurrentTime() + ", getProgress: " + webView.getProgress() + ", url: " + url);
        // 采集页面的相关信息
        if (StatisticsUtils.isWebViewCollectEnabled() && webView.getProgress() == 100
                && !pageLoadFinished && URLUtil.isNetworkUrl(url)) {
            // 设置采集配置项
            PerformanceConfig performanceConfig = StatisticsService.getInstance().getPerformanceConfig();
            if (performanceConfig != null) {
                // Declared before the collection script is loaded, so the globals exist by the
                // time it runs; with no config they are never defined.
                webView.loadUrl("javascript: var _sn_webviewLatency=" + performanceConfig.getLatency() +
                        ",_sn_perfpercent=" + performanceConfig.getPerfPercent() + ";");
            }
            // 系统版本不兼容addJavascriptInterface采集性能数据
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
                webView.loadUrl(StatisticsUtils.getAssetScript(webView.getContext(), "addJavascriptInterface.js"));
            }
            // 采集页面性能数据
            webView.loadUrl(StatisticsUtils.getAssetScript(webView.getContext(), "sn_webview.js"));
            // Marks the load as instrumented only after the config and both scripts have been
            // issued.
            pageLoadFinished = true;
        }
    }

    // 错误机制监听
    @Override
    public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
        // This four-argument callback gets the raw code and description directly, not request and
        // error objects.
        AppLogger.debug("onReceivedError...errorCode: " + errorCode + "\n description: " + description + "\n failingUrl: " + failingUrl);
        // 采集页面或资源错误信息开关。
        PerformanceConfig performanceConfig = StatisticsService.getInstance().getPerformanceConfig();
        // Nothing is built unless a config exists and it enables error collection; the super call
        // below runs either way.
        if (performanceConfig != null && performanceConfig.isWebViewErrorEnabled()) {
            try {
                WebViewErrorEntry entry = new WebViewErrorEntry();
                entry.setId(StatisticsUtils.createId());
                entry.setWebViewId(webViewId);
                entry.setTime(StatisticsUtils.getTimeString());
                // errorCode holds the mapped value, while errorDetail keeps the raw code; for a
                // raw code of -6 the detail reads 错误码:-6 followed by the description.
                entry.setErrorCode(String.valueOf(StatisticsUtils.mapErrorCode(errorCode)));
                entry.setErrorName(description);
                entry.setErrorDetail("错误码:" + errorCode + ", 错误名称:" + description);
                // Uses the canonical class name of the WebView's context as the page name.
                entry.setPageName(webView.getContext().getClass().getCanonicalName());
                entry.setUrl(failingUrl);
                // Only entries that the ignore rule does not match reach SNInstrumentation.
                if (!StatisticsUtils.isIgnoredError(entry)) {
                    SNInstrumentation.SyncWebViewErrorList(entry);
                }
            } catch (Exception ex) {
                // Any failure while building the entry is logged here and does not reach the
                // WebView.
                AppLogger.error("JSWebViewClient onReceiveError happen Exception: " + ex);
            }
        }
        super.onReceivedError(webView, errorCode, description, failingUrl);
    }

    // Android M 及以上
    @TargetApi(Build.VERSION_CODES.M)
    @Override
    public void onReceivedHttpError(WebView webView, WebResourceRequest webResourceRequest,
                                    WebResourceResponse webResourceResponse) {
        // 采集页面或资源错误信息开关。
        PerformanceConfig performanceConfig = StatisticsService.getInstance().getPerformanceConfig();
        if (performanceConfig != null && performanceConfig.isWebViewErrorEnabled()) {
            try {
                String pageorresource = "page", contentType = "";
                // The request URL decides between page and resource, and gives the path used for
                // the resource type.
                String requestUrl = webResourceRequest.getUrl().toString();
                // 根据getUrl()和getOriginalUrl()是否相同判断是页面还是资源
                if (webView.getOriginalUrl() != null && webView.getUrl() != null &&
                        !webView.getUrl().equals(requestUrl) && !(webView.getOriginalUrl().equals(requestUrl))) {
                    // Reached only when both WebView URLs are non-null and neither equals the
                    // request URL; for example, a failing script on the current page becomes a
                    // resource.
                    pageorresource = "resource";
                    contentType = StatisticsUtils.getResourceType(StatisticsUtils.getUrlPath(requestUrl));
                }
                WebViewErrorEntry entry = new WebViewErrorEntry();
                entry.setId(StatisticsUtils.createId());
                entry.setWebViewId(webViewId);
                entry.setTime(StatisticsUtils.getTimeString());
                // The entry's url is the page's current URL, not the failing request, which goes
                // to resourceUrl below.
                entry.setUrl(webView.getUrl());
                entry.setPageName(webView.getContext().getClass().getCanonicalName());
                entry.setRequestMethod(webResourceRequest.getMethod());
                // Request and response header maps are stored as JSON object text.
                entry.setRequestHeaders(new JSONObject(webResourceRequest.getRequestHeaders()).toString());
                entry.setResponseHeaders(new JSONObject(webResourceResponse.getResponseHeaders()).toString());
                entry.setStatusCode(String.valueOf(webResourceResponse.getStatusCode()));
                entry.setErrorName(webResourceResponse.getReasonPhrase());
                entry.setMimeType(webResourceResponse.getMimeType());
                entry.setSourceType(pageorresource);
                entry.setResourceType(contentType);
                // An empty content type, as on every page error, leaves the resource URL as an
                // empty string.
                entry.setResourceUrl(TextUtils.isEmpty(contentType) ? "" : StatisticsUtils.getUrlPath(requestUrl));
                int contentLength = 0;
                try {
                    InputStream inputStream = webResourceResponse.getData();
                    // available() on the response stream is recorded, or 0 without a stream; an
                    // IOException is logged and leaves 0.
                    contentLength = inputStream != null ? inputStream.available() : 0;
                } catch (IOException e) {
                    AppLogger.error("JSWebViewClient get http content length happen exception: " + e);
                }
                entry.setContentLength(String.valueOf(contentLength));
                if (!StatisticsUtils.isIgnoredError(entry)) {
                    SNInstrumentation.SyncWebViewErrorList(entry);
                }
            } catch (Exception ex) {
                AppLogger.error("JSWebViewClient onReceiveHttpError happen Exception: " + ex);
            }
        }
        super.onReceivedHttpError(webView, webResourceRequest, webResourceResponse);
    }

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    protected final void init(WebView webView, String sId) {
        // Stored before the enable check, so error entries still carry the id when page collection
        // is off.
        webViewId = sId;
        if (!StatisticsUtils.isWebViewCollectEnabled()) {
            AppLogger.debug("No need collect webview, so not execute init");
            return;
        }

        try {
            WebSettings webSetting = webView.getSettings();
            // JavaScript must be enabled for the javascript: URLs and asset scripts injected in
            // onPageFinished to run.
            webSetting.setJavaScriptEnabled(true);
            webSetting.setDomStorageEnabled(true);
            // Built on every API level, but only attached from API 17; earlier levels get the
            // asset script in onPageFinished.
            bridge = new SNJavaScriptBridge(sId);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                webView.addJavascriptInterface(bridge, "snJsBridge");
            }
            // remove some risky interfaces that are set by default
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                webView.removeJavascriptInterface("searchBoxJavaBridge_");
                webView.removeJavascriptInterface("accessibility");
                webView.removeJavascriptInterface("accessibilityTraversal");
            }
        } catch (Exception ex) {
            // An exception here keeps any settings already applied and may leave bridge null.
            AppLogger.error("JSWebViewClient init failure, " + ex.getMessage());
        }
    }

    public final boolean isPageLoadFinished() {
        return pageLoadFinished;
    }

    /**
     * May return null when collection is disabled or init did not finish.
     */
    public final SNJavaScriptBridge getBridge() {
        return bridge;
    }

}
