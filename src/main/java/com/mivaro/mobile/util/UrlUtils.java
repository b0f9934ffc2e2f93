/*
 * Normalises page addresses before the web view loads them.
 */
package com.mivaro.mobile.util;

import android.text.TextUtils;

/**
 * 页面地址的处理
 */
public class UrlUtils {

    /**
     * 转成web页面能打开的完整地址：去掉首尾空白，省略协议的地址（//host/path）补上http:
     */
    public static String convertUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return url;
        }
        String converted = url.trim();
        if (converted.startsWith("//")) {
            converted = "http:" + converted;
        }
        return converted;
    }
}
