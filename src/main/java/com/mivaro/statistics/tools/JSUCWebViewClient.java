/*
 * Hooks a UC WebView's page and error callbacks to gather page statistics. init should run first:
 * it stores the id stamped on every error entry and, when WebView collection is enabled, turns on
 * JavaScript and DOM storage and creates the SNJavaScriptBridge. onPageStarted clears
 * pageLoadFinished, and onPageFinished sets it after injecting the config variables and collection
 * scripts, so each load is instrumented at most once. onReceivedError and onReceivedHttpError
 * build a WebViewErrorEntry only when PerformanceConfig enables error collection, and pass it to
 * SNInstrumentation unless StatisticsUtils marks it as ignored.
 */
package com.mivaro.statistics.tools;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.URLUtil;

import com.mivaro.statistics.beans.WebViewErrorEntry;
import com.mivaro.statistics.config.PerformanceConfig;
import com.uc.webview.export.WebResourceError;
import com.uc.webview.export.WebResourceRequest;
import com.uc.webview.export.WebResourceResponse;
import com.uc.webview.export.WebSettings;
import com.uc.webview.export.WebView;
import com.uc.webview.export.WebViewClient;

import java.io.IOException;
import java.io.InputStream;

import org.json.JSONObject;

public class JSUCWebViewClient extends WebViewClient {
    /**
     * Cleared at every page start and set once the scripts are injected, so a second
     * onPageFinished for the same load does not inject them again.
     */
    private boolean pageLoadFinished;
    /**
     * Stays null until init succeeds with collection enabled; getBridge returns it as is, so
     * callers can get null.
     */
    private SNJavaScriptBridge bridge;
    /**
     * Stays null if init was never called, and then error entries carry a null id.
     */
    private String webViewId;

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void onPageStarted(WebView webView, String url, Bitmap favicon) {
        super.onPageStarted(webView, url, favicon);
        long currentTimer = StatisticsUtils.getCurrentTime();
        // Resetting here rearms onPageFinished for the new load; without it only the first page
        // would ever be instrumented.
        pageLoadFinished = false;
        AppLogger.debug("onPageStarted... [" + currentTimer + "] url :" + url);
    }

    @Override
    public void onPageFinished(WebView webView, String url) {
        super.onPageFinished(webView, url);
        AppLogger.debug("onPageFinished... time: " + StatisticsUtils.getCurrentTime() + ", getProgress: " + webView.getProgress() + ", url: " + url);
        // 采集页面的相关信息
        if (StatisticsUtils.isWebViewCollectEnabled() && webView.getProgress() == 100 &&
                !pageLoadFinished && URLUtil.isNetworkUrl(url)) {
            // 设置采集配置项
            PerformanceConfig performanceConfig = StatisticsService.getInstance().getPerformanceConfig();
            if (performanceConfig != null) {
                // Defines the two globals before the collection script is loaded, so they already
                // exist when it runs; with no config they are simply not defined.
                webView.loadUrl("javascript: var _sn_webviewLatency=" + performanceConfig.getLatency() +
                        ",_sn_perfpercent=" + performanceConfig.getPerfPercent() + ";");
            }
            // Below API 17 init does not register the bridge, so a script from assets is loaded in
            // its place.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
                webView.loadUrl(StatisticsUtils.getAssetScript(webView.getContext(), "addJavascriptInterface.js"));
            }
            // 采集页面性能数据
            webView.loadUrl(StatisticsUtils.getAssetScript(webView.getContext(), "sn_webview.js"));
            // Set only after all three loads have been issued; it stays true until the next
            // onPageStarted.
            pageLoadFinished = true;
        }
    }

    @Override
    public void onReceivedError(WebView webView, WebResourceRequest webResourceRequest,
                                WebResourceError webResourceError) {
        // 页面或资源错误信息采集
        PerformanceConfig performanceConfig = StatisticsService.getInstance().getPerformanceConfig();
        // Any exception while building the entry, such as a null description, is logged and
        // swallowed, and super is still called afterwards.
        if (performanceConfig != null && performanceConfig.isWebViewErrorEnabled()) {
            try {
                WebViewErrorEntry entry = new WebViewErrorEntry();
                entry.setId(StatisticsUtils.createId());
                entry.setWebViewId(webViewId);
                entry.setTime(StatisticsUtils.getTimeString());
                // errorCode holds the mapped value, while errorDetail keeps the raw code and
                // description; a raw code of -2 gives a detail that starts with 错误码:-2.
                entry.setErrorCode(String.valueOf(StatisticsUtils.mapErrorCode(webResourceError.getErrorCode())));
                entry.setErrorName(webResourceError.getDescription().toString());
                entry.setErrorDetail("错误码:" + webResourceError.getErrorCode() + ", 错误名称:" + webResourceError.getDescription().toString());
                // Records the canonical class name of the WebView's context as the page name.
                entry.setPageName(webView.getContext().getClass().getCanonicalName());
                entry.setUrl(webResourceRequest.getUrl().toString());
                // Entries matched by the ignore rule are dropped; all others are handed to
                // SNInstrumentation.
                if (!StatisticsUtils.isIgnoredError(entry)) {
                    SNInstrumentation.SyncWebViewErrorList(entry);
                }
            } catch (Exception ex) {
                AppLogger.error("JSUCWebViewClient onReceiveError happen Exception: " + ex);
            }
        }
        super.onReceivedError(webView, webResourceRequest, webResourceError);
    }

    @Override
    public void onReceivedHttpError(WebView webView, WebResourceRequest webResourceRequest,
                                    WebResourceResponse webResourceResponse) {
        PerformanceConfig performanceConfig = StatisticsService.getInstance().getPerformanceConfig();
        if (performanceConfig != null && performanceConfig.isWebViewErrorEnabled()) {
            try {
                String pageorresource = "page", contentType = "";
                String requestUrl = webResourceRequest.getUrl().toString();
                if (webView.getOriginalUrl() != null && webView.getUrl() != null && !webView.getUrl().equals(requestUrl) && !(webView.getOriginalUrl().equals(requestUrl))) {
                    pageorresource = "resource";
                    contentType = StatisticsUtils.getResourceType(StatisticsUtils.getUrlPath(requestUrl));
                }
                WebViewErrorEntry entry = new WebViewErrorEntry();
                entry.setId(StatisticsUtils.createId());
                entry.setWebViewId(webViewId);
                entry.setTime(StatisticsUtils.getTimeString());
                entry.setUrl(webView.getUrl());
                entry.setPageName(webView.getContext().getClass().getCanonicalName());
                entry.setRequestMethod(webResourceRequest.getMethod());
                // Both header maps are stored as JSON object text.
                entry.setRequestHeaders(new JSONObject(webResourceRequest.getRequestHeaders()).toString());
                entry.setResponseHeaders(new JSONObject(webResourceResponse.getResponseHeaders()).toString());
                entry.setStatusCode(String.valueOf(webResourceResponse.getStatusCode()));
                entry.setErrorName(webResourceResponse.getReasonPhrase());
                entry.setMimeType(webResourceResponse.getMimeType());
                entry.setSourceType(pageorresource);
                entry.setResourceType(contentType);
                // Filled only when a type was found, so pages, and resources whose type lookup
                // came back empty, record an empty resource URL.
                entry.setResourceUrl(TextUtils.isEmpty(contentType) ? "" : StatisticsUtils.getUrlPath(requestUrl));
                int contentLength = 0;
                try {
                    InputStream inputStream = webResourceResponse.getData();
                    // Taken from available() on the response stream, or 0 when there is no stream;
                    // an IOException keeps 0 and the entry is still sent.
                    contentLength = inputStream != null ? inputStream.available() : 0;
                } catch (IOException e) {
                    AppLogger.error("JSUCWebViewClient get http content length happen exception: " + e);
                }
                entry.setContentLength(String.valueOf(contentLength));
                if (!StatisticsUtils.isIgnoredError(entry)) {
                    SNInstrumentation.SyncWebViewErrorList(entry);
                }
            } catch (Exception ex) {
                AppLogger.error("JSUCWebViewClient onReceiveHttpError happen Exception: " + ex);
            }
        }
        super.onReceivedHttpError(webView, webResourceRequest, webResourceResponse);
    }

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    protected void init(WebView webView, String sId) {
        // Stored before the enable check, so error entries are tagged even when page collection is
        // off.
        webViewId = sId;
        if (!StatisticsUtils.isWebViewCollectEnabled()) {
            AppLogger.debug("No need collect webview, so not execute init");
            return;
        }

        try {
            WebSettings webSetting = webView.getSettings();
            // JavaScript must be on for the injected javascript: URLs and asset scripts to run.
            webSetting.setJavaScriptEnabled(true);
            webSetting.setDomStorageEnabled(true);
            // Created on every API level but registered only from API 17; older levels rely on the
            // asset script loaded in onPageFinished.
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
            // A failure partway through keeps the settings already applied and may leave bridge
            // null.
            AppLogger.error("JSUcWebViewClient init failure, " + ex.getMessage());
        }
    }

    public boolean isPageLoadFinished() {
        return pageLoadFinished;
    }

    public SNJavaScriptBridge getBridge() {
        return bridge;
    }
}
