/*
 * Gives the network classes one place for device facts. Most methods delegate to the kits
 * utilities of the same names, and getApnProxy finds the configured HTTP proxy host.
 */
package com.mivaro.mobile.epa.NetworkKits.net.other;

import android.content.Context;
import android.net.Proxy;

/**
 * 网络框架用到的设备信息
 */
public class DeviceInfoUtil {

    public static String getVerName(Context context) {
        return com.mivaro.mobile.epa.kits.utils.DeviceInfoUtil.getVerName(context);
    }

    public static String getDeviceId(Context context) {
        return com.mivaro.mobile.epa.kits.utils.DeviceInfoUtil.getDeviceId(context);
    }

    public static String getMacAddress(Context context) {
        return com.mivaro.mobile.epa.kits.utils.DeviceInfoUtil.getMacAddress(context);
    }

    public static int dip2px(Context context, float dpValue) {
        return com.mivaro.mobile.epa.kits.utils.FunctionUtil.dip2px(context, dpValue);
    }

    /**
     * 系统设置的 HTTP 代理主机, 没有时为 null
     */
    @SuppressWarnings("deprecation")
    public static String getApnProxy(Context context) {
        // The http.proxyHost system property is checked first; only when it is empty does the code
        // fall back to the android.net.Proxy lookup, which needs a context.
        String host = System.getProperty("http.proxyHost");
        if (host == null || host.length() == 0) {
            host = context == null ? null : Proxy.getHost(context);
        }
        return host;
    }
}
