/*
 * Reduces a URL to a host name for a cookie domain, either by parsing it with Uri or by stripping
 * the scheme and path by hand.
 */
package com.mivaro.epa_plugin.utils;

import android.net.Uri;
import android.text.TextUtils;

/**
 * 从地址取出 cookie 用的域名
 */
public class UrlHostUtil {

    /**
     * 地址的主机名; 不是完整地址时原样返回
     */
    public static String getHost(String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        String host = Uri.parse(url).getHost();
        // If Uri finds no host, e.g. for "example.com/path", the input comes back unchanged, and
        // isHostUsable then rejects it because of the slash.
        return TextUtils.isEmpty(host) ? url : host;
    }

    /**
     * 主机名能否直接作为 cookie 的域: 非空且不含路径
     */
    public static boolean isHostUsable(String host) {
        return !TextUtils.isEmpty(host) && !host.contains("/");
    }

    /**
     * 去掉协议与路径, 只留主机名
     */
    public static String adjustHost(String host) {
        if (host == null) {
            return "";
        }
        String result = host;
        int scheme = result.indexOf("://");
        if (scheme >= 0) {
            result = result.substring(scheme + 3);
        }
        int slash = result.indexOf('/');
        if (slash >= 0) {
            result = result.substring(0, slash);
        }
        return result;
    }
}
