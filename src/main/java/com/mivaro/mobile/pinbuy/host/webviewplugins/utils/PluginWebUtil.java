/*
 * Treats strings from web pages as empty when they are null, "" or the literal text "null".
 */
package com.mivaro.mobile.pinbuy.host.webviewplugins.utils;

import android.text.TextUtils;

public class PluginWebUtil {

    /**
     * 页面传来的参数为空：null、空串或字符串"null"
     */
    public static boolean isEmpty(String value) {
        return TextUtils.isEmpty(value) || "null".equals(value);
    }
}
