/*
 * Thin static facade over the pay kernel's LogUtil; both logError and logException forward to
 * LogUtil.error, so the kernel decides whether anything is printed.
 */
package com.mivaro.mobile.rechargepaysdk.pay.common.utils.log;

import com.mivaro.mobile.paysdk.kernel.utils.LogUtil;

/**
 * 充值收银台日志，交给支付内核的日志开关处理
 */
public class AppLogger {

    public static void logDebug(String tag, String msg) {
        LogUtil.debug(tag, msg);
    }

    public static void logInfo(String tag, String msg) {
        LogUtil.info(tag, msg);
    }

    public static void logError(Exception e) {
        LogUtil.error(e);
    }

    public static void logException(Exception e) {
        LogUtil.error(e);
    }
}
