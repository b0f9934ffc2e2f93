/*
 * Static toast helpers that take the application context from Module, so the caller passes only
 * the text.
 */
package com.mivaro.mobile.ebuy.community.collect.util;

import android.text.TextUtils;

import com.mivaro.mobile.components.toast.SuningToaster;
import com.mivaro.mobile.module.Module;

/**
 * 用应用的上下文弹出提示，调用处不必持有界面
 */
public class MessageUtil {

    private MessageUtil() {
    }

    /**
     * 空文字不提示
     */
    public static void showMessage(String message) {
        // Also returns silently when no application is available yet, so early calls show nothing
        // rather than fail.
        if (TextUtils.isEmpty(message) || Module.getApplication() == null) {
            return;
        }
        SuningToaster.showMessage(Module.getApplication(), message);
    }

    /**
     * The same behavior under a second name, with the same empty-text and no-application checks.
     */
    public static void showToast(String message) {
        showMessage(message);
    }
}
