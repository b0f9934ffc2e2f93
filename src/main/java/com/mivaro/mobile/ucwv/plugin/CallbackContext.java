/*
 * Carries one js call's callback ID and hands each result to the webview, which sends it under
 * that ID. A result without keepCallback marks the context finished, and any later result is
 * logged and dropped. With keepCallback set, the callback stays open for further results.
 */
package com.mivaro.mobile.ucwv.plugin;

import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.ucwv.SuningWebView;

/**
 * 一次js调用的回调，结果经webview送回页面
 */
public class CallbackContext {

    private static final String TAG = "CallbackContext";

    private final String callbackId;

    private final SuningWebView webView;

    private boolean finished;

    public CallbackContext(String callbackId, SuningWebView webView) {
        this.callbackId = callbackId;
        this.webView = webView;
    }

    public String getCallbackId() {
        return callbackId;
    }

    public boolean isFinished() {
        return finished;
    }

    public void sendPluginResult(PluginResult pluginResult) {
        // Checking and updating finished under the lock stops two threads from both passing; the
        // webview call runs after the lock is released.
        synchronized (this) {
            // 回调只送一次，除非插件要求保留
            if (finished) {
                SuningLog.w(TAG, "Attempted to send a second callback for ID: " + callbackId);
                return;
            }
            finished = !pluginResult.getKeepCallback();
        }
        webView.sendPluginResult(pluginResult, callbackId);
    }

    public void success(String message) {
        sendPluginResult(new PluginResult(PluginResult.Status.OK, message));
    }

    public void error(String message) {
        sendPluginResult(new PluginResult(PluginResult.Status.ERROR, message));
    }
}
