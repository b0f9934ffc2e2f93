/*
 * Gates engine setup on the switch value, then passes the application context and the key to
 * WebViewEngine.setup and only logs the result.
 */
package com.mivaro.mobile.ucwv.ui;

import android.content.Context;

import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.uc.webview.export.WebViewEngine;

/**
 * 外部网页内核的启动：开关打开时用应用的授权串启动内核，否则网页用系统内核
 */
public class UCWebviewManager {

    private static final String TAG = "UCWebviewManager";

    /**
     * @param key      内核的授权串
     * @param ucSwitch 内核开关，"1"为打开
     */
    public static void init(Context context, String key, String ucSwitch) {
        // Any value other than exactly "1", null included, skips setup without touching the
        // engine.
        if (!"1".equals(ucSwitch)) {
            SuningLog.i(TAG, "web view engine switched off, system web view in use");
            return;
        }
        boolean started = WebViewEngine.setup(context.getApplicationContext(), key);
        SuningLog.i(TAG, "web view engine " + (started ? "started" : "not started, system web view in use"));
    }
}
