/*
 * Resolves strings through the RcmApplication context, so getRcmApplication must already return a
 * context before these are called. formatString fills the resource's format arguments in order.
 */
package com.mivaro.mobile.epa.riskcheckmanager.util;

import com.mivaro.mobile.epa.riskcheckmanager.RcmApplication;

/**
 * 读取安控模块的资源, 需检测入口已记下应用上下文
 */
public class ResourceUtil {

    public static String getString(int resId) {
        return RcmApplication.getRcmApplication().getString(resId);
    }

    public static String formatString(int resId, Object... args) {
        return RcmApplication.getRcmApplication().getString(resId, args);
    }
}
