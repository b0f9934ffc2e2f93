/*
 * Shows toasts through ToastUtil, skipping empty text and using the app context from
 * EPAFusionState when none is given.
 */
package com.mivaro.epa_plugin.utils;

import android.content.Context;
import android.text.TextUtils;

import com.mivaro.epa_plugin.EPAFusionState;
import com.mivaro.mobile.epa.kits.utils.ToastUtil;

/**
 * 默认显示字符长度的toast提示
 */
public class ToastHelper {
    /**
     * 显示提示信息
     * 
     * @param msg
     */
    public static void showToast(Context context, String msg) {
        // The message length becomes the duration argument, so a 12-character message asks
        // ToastUtil for duration 12.
        showToast(context, msg, msg.length());
    }

    /**
     * 显示提示信息
     * 
     * @param msg
     * @param duration 时长
     */
    public static void showToast(Context context, String msg, int duration) {
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        ToastUtil.showMessage(context, msg, duration);
    }
    
    public static void showToast(String msg) {
    	showToast(EPAFusionState.getAppContext(), msg);
    }
}
