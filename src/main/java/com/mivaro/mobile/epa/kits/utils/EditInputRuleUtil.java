/*
 * Checks input formats with precompiled regular expressions; each check returns false for null.
 */
package com.mivaro.mobile.epa.kits.utils;

import java.util.regex.Pattern;

/**
 * 输入格式校验
 */
public class EditInputRuleUtil {

    /**
     * One 1 followed by exactly ten digits, e.g. "138 0013 8000" loses its spaces and passes.
     */
    private static final Pattern MOBILE = Pattern.compile("^1\\d{10}$");

    private static final Pattern EMAIL = Pattern.compile("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$");

    /**
     * find() succeeds on a single character in U+4E00–U+9FA5 anywhere in the text.
     */
    private static final Pattern CHINESE = Pattern.compile("[\\u4e00-\\u9fa5]");

    /**
     * 11 位, 以 1 开头; 允许 3-4-4 分段的空格
     */
    public static boolean isMobileNo(String text) {
        return text != null && MOBILE.matcher(text.replace(" ", "")).matches();
    }

    public static boolean isEmail(String text) {
        // Surrounding whitespace is trimmed first; the domain needs at least one dot.
        return text != null && EMAIL.matcher(text.trim()).matches();
    }

    public static boolean isHaveChinese(String text) {
        return text != null && CHINESE.matcher(text).find();
    }
}
