/*
 * Static helpers that mask the middle of a phone number for display and check the 11-digit mobile
 * format.
 */
package com.mivaro.epa_plugin.utils;

import android.text.TextUtils;

/**
 * 手机号: 显示时隐去中间四位, 校验是否为 11 位手机号
 */
public class PhoneMaskUtils {

    public static String maskPhone(String phone) {
        if (TextUtils.isEmpty(phone) || phone.length() < 11) {
            return phone;
        }
        // Keeps the first three and last four characters, e.g. 13812345678 becomes 138****5678.
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    public static boolean isValidPhone(String phone) {
        return phone != null && phone.replace(" ", "").matches("1\\d{10}");
    }
}
