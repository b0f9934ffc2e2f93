/*
 * Treats null, empty and whitespace-only strings as empty, so "  " counts as empty.
 */
package com.mivaro.mobile.epa.kits.utils;

/**
 * 字符串工具
 */
public class StringUtil {

    public static boolean isEmptyOrNull(String str) {
        return str == null || str.trim().length() == 0;
    }
}
