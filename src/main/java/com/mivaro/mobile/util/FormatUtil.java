/*
 * Formats price and quantity strings for display, parsing them as BigDecimal so no floating-point
 * error enters.
 */
package com.mivaro.mobile.util;

import android.text.TextUtils;

import java.math.BigDecimal;
import java.text.DecimalFormat;

/**
 * 价格与数量的显示格式
 */
public class FormatUtil {

    /**
     * 两位小数并按千位分组，例如 "1234.5" 变为 "1,234.50"；空串或不是数字时返回null
     */
    public static String formatPrice(String price) {
        if (TextUtils.isEmpty(price)) {
            return null;
        }
        try {
            // DecimalFormat rounds half-even: "1.005" gives "1.00", "2.675" gives "2.68", and "-5"
            // gives "-5.00".
            return new DecimalFormat("#,##0.00").format(new BigDecimal(price.trim()));
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /**
     * 去掉数量末尾无意义的0，例如 "2.000" 变为 "2"；不是数字时原样返回
     */
    public static String formatNumber(String number) {
        if (TextUtils.isEmpty(number)) {
            return number;
        }
        try {
            // toPlainString avoids exponent form, so "100" stays "100" instead of "1E+2".
            return new BigDecimal(number.trim()).stripTrailingZeros().toPlainString();
        } catch (NumberFormatException e) {
            return number;
        }
    }
}
