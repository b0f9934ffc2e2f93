/*
 * Routes safe-keyboard log calls to the kits LogUtils. Plain errors get the fixed tag
 * SafeKeyboard, tagged errors keep the caller's tag, and exceptions pass through unchanged.
 */
package com.mivaro.mobile.epa.customsecuritykeyboard.safekeyboard;

/**
 * 安全键盘日志, 与 kits 的日志同一开关
 */
public class LogUtils {

    private static final String TAG = "SafeKeyboard";

    public static void logError(String msg) {
        com.mivaro.mobile.epa.kits.utils.LogUtils.e(TAG, msg);
    }

    public static void logTagError(String tag, String msg) {
        com.mivaro.mobile.epa.kits.utils.LogUtils.e(tag, msg);
    }

    public static void logException(Throwable e) {
        com.mivaro.mobile.epa.kits.utils.LogUtils.logException(e);
    }
}
