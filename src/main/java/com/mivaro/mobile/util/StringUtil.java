/*
 * A blank check in which String.trim decides what counts as whitespace: characters up to U+0020.
 */
package com.mivaro.mobile.util;

/**
 * 字符串工具
 */
public class StringUtil {

    /**
     * null、空串或只含空白时为空
     */
    public static boolean isEmpty(String str) {
        return str == null || str.trim().length() == 0;
    }
}
