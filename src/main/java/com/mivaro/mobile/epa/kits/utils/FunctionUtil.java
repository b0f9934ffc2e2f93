/*
 * Stateless helpers for dp conversion, masking personal identifiers for display, two-decimal money
 * text and stripping characters from strings. The masking methods return the empty string for
 * empty input, and getFormatLogonId hands an all-digit 11-character id to getFormatPhoneNumber.
 */
package com.mivaro.mobile.epa.kits.utils;

import android.content.Context;
import android.text.TextUtils;

import java.math.BigDecimal;

/**
 * 常用格式化与过滤
 */
public class FunctionUtil {

    public static int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds positive values to the nearest pixel, e.g. 10dp at
        // density 2.75 → 27.5 + 0.5 → 28.
        return (int) (dpValue * scale + 0.5f);
    }

    public static boolean isSnFinanceApp(Context context) {
        return AppInfoUtil.isSnFinanceApp(context);
    }

    /**
     * 登录名脱敏: 手机号 138****8000, 邮箱 ab***@x.com, 其他保留首尾各一位
     */
    public static String getFormatLogonId(String logonId) {
        if (TextUtils.isEmpty(logonId)) {
            return "";
        }
        int at = logonId.indexOf('@');
        // at > 0 needs at least one character before '@'; a leading '@' falls through to the
        // general rules.
        if (at > 0) {
            String name = logonId.substring(0, at);
            String keep = name.length() > 2 ? name.substring(0, 2) : name.substring(0, 1);
            return keep + "***" + logonId.substring(at);
        }
        if (logonId.length() == 11 && TextUtils.isDigitsOnly(logonId)) {
            return getFormatPhoneNumber(logonId);
        }
        // Length 1 or 2 keeps only the first character, e.g. ab → a*; longer ids keep the first
        // and last, e.g. abcdef → a***f.
        if (logonId.length() <= 2) {
            return logonId.charAt(0) + "*";
        }
        return logonId.charAt(0) + "***" + logonId.charAt(logonId.length() - 1);
    }

    /**
     * 手机号脱敏: 保留前 3 位和后 4 位
     */
    public static String getFormatPhoneNumber(String phone) {
        // Fewer than 7 characters can't hold the 3 kept at the front and the 4 kept at the end, so
        // such strings come back unmasked.
        if (TextUtils.isEmpty(phone) || phone.length() < 7) {
            return phone == null ? "" : phone;
        }
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    /**
     * 姓名脱敏: 只显示最后一个字
     */
    public static String getFormatUserName(String userName) {
        if (TextUtils.isEmpty(userName)) {
            return "";
        }
        if (userName.length() == 1) {
            return userName;
        }
        // A single star is used whatever the length, e.g. abc → *c.
        return "*" + userName.substring(userName.length() - 1);
    }

    /**
     * 金额保留两位小数, 非数字原样返回
     */
    public static String showMoneyWithTwoDecimal(String amount) {
        if (TextUtils.isEmpty(amount)) {
            return "0.00";
        }
        try {
            // Rounds half up to cents without dividing, unlike AmountUtils, e.g. "1.005" → "1.01"
            // and "3" → "3.00".
            return new BigDecimal(amount.trim()).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
        } catch (NumberFormatException e) {
            return amount;
        }
    }

    public static String filterOnlyDigit(String str) {
        // [^0-9] keeps ASCII digits only, so full-width digits are removed too.
        return str == null ? null : str.replaceAll("[^0-9]", "");
    }

    /**
     * 去掉字母, 数字, 汉字以外的字符
     */
    public static String filterSpecialSymbol(String str) {
        return str == null ? null : str.replaceAll("[^0-9a-zA-Z\\u4e00-\\u9fa5]", "");
    }
}
