/*
 * Static checks on user input strings: SMS codes, mobile numbers and page titles. Each check is an
 * independent boolean predicate built on precompiled regular expressions or a prefix test, and the
 * null-guarded ones return false for null instead of throwing.
 */
package com.mivaro.mobile.paysdk.kernel.utils;

import android.text.TextUtils;

import java.util.regex.Pattern;

/**
 * 短信验证码、手机号和页面标题校验
 */
public class SmsCodeValidator {

    /**
     * Anchored at both ends, so the whole string must be exactly six digits: '123456' passes,
     * while '1234567' and '12345a' fail.
     */
    private static final Pattern SMS_CODE = Pattern.compile("^\\d{6}$");
    /**
     * One or more digits, so an empty string fails.
     */
    private static final Pattern DIGITS = Pattern.compile("^\\d+$");
    /**
     * A 1 followed by ten more digits, eleven in total, e.g. '12345678901'.
     */
    private static final Pattern MOBILE = Pattern.compile("^1\\d{10}$");

    public static boolean isNotEmpty(String code) {
        return !TextUtils.isEmpty(code);
    }

    /**
     * 验证码为6位
     */
    public static boolean isLengthValid(String code) {
        // Counts characters only, so 'abcdef' passes here; isValidSmsCode combines the length and
        // digit checks.
        return code != null && code.length() == 6;
    }

    /**
     * 验证码只含数字
     */
    public static boolean isFormatValid(String code) {
        return code != null && DIGITS.matcher(code).matches();
    }

    /**
     * 验证码为6位数字
     */
    public static boolean isValidSmsCode(String code) {
        return code != null && SMS_CODE.matcher(code).matches();
    }

    /**
     * 手机号为1开头的11位数字
     */
    public static boolean isValidMobile(String mobile) {
        return mobile != null && MOBILE.matcher(mobile).matches();
    }

    /**
     * 网页标题不是网址时才显示
     */
    public static boolean isValidTitle(String title) {
        String lower = title.toLowerCase();
        return !lower.startsWith("http://") && !lower.startsWith("https://") && !lower.startsWith("about:");
    }
}
