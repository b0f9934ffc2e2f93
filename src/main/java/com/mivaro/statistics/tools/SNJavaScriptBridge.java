/*
 * Receives calls from script inside a WebView through @JavascriptInterface methods, which Android
 * runs on a background thread rather than the UI thread. Each call becomes a JSON record tagged
 * with this bridge's webViewId and is queued in StatisticsService under a kind: webPage,
 * webResource, webAjax or jsError. Records are only queued; an upload is scheduled when the script
 * calls onSaveResult.
 */
package com.mivaro.statistics.tools;

import android.webkit.JavascriptInterface;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 注入页面的采集脚本经此桥送回页面性能、资源、Ajax数据与JS错误，记入StatisticsService；
 * onSaveResult时上报。
 */
public class SNJavaScriptBridge {
    private final String webViewId;

    public SNJavaScriptBridge(String webViewId) {
        this.webViewId = webViewId;
    }

    @JavascriptInterface
    public void onPushPageData(String webViewKey, String pageUrl, String timingData) {
        record("webPage", webViewKey, pageUrl, timingData);
    }

    @JavascriptInterface
    public void onPushResData(String webViewKey, String pageUrl, String timingData) {
        record("webResource", webViewKey, pageUrl, timingData);
    }

    /**
     * Ajax timings are dropped unless the script marks the call as sampled.
     */
    @JavascriptInterface
    public void onPushAjaxData(String webViewKey, String pageUrl, String timingData, boolean isSampling) {
        if (isSampling) {
            record("webAjax", webViewKey, pageUrl, timingData);
        }
    }

    @JavascriptInterface
    public void onCollectJsError(String webViewKey, String filename, String msg, String lineno, String colno,
                                 String href, String stacks) {
        // If a put fails, the partly filled record is still queued, and addRecord then adds kind
        // and time to it.
        JSONObject record = new JSONObject();
        try {
            record.put("webViewId", webViewId).put("webViewKey", webViewKey).put("filename", filename).put("msg", msg)
                    .put("lineno", lineno).put("colno", colno).put("href", href).put("stacks", stacks);
        } catch (JSONException e) {
            AppLogger.error("js error record failure, " + e);
        }
        StatisticsService.getInstance().addRecord("jsError", record);
    }

    @JavascriptInterface
    public void onSaveResult(String webViewKey) {
        AppLogger.debug("onSaveResult: " + webViewKey);
        StatisticsService.getInstance().upload();
    }

    @JavascriptInterface
    public void logDebug(String flag) {
        AppLogger.debug("js debug: " + flag);
    }

    /**
     * Shared by the three timing callbacks. timingData is stored as the string it arrives as, not
     * parsed into JSON.
     */
    private void record(String kind, String webViewKey, String pageUrl, String timingData) {
        JSONObject record = new JSONObject();
        try {
            record.put("webViewId", webViewId).put("webViewKey", webViewKey).put("pageUrl", pageUrl)
                    .put("timing", timingData);
        } catch (JSONException e) {
            AppLogger.error(kind + " record failure, " + e);
        }
        StatisticsService.getInstance().addRecord(kind, record);
    }
}
