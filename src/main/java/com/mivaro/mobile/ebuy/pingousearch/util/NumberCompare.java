/*
 * Checks whether one double is greater than or equal to another by comparing exact decimal values
 * through BigDecimal, and returns false when the conversion fails.
 */
package com.mivaro.mobile.ebuy.pingousearch.util;

import java.math.BigDecimal;

/**
 * 数字大小比较
 */
public class NumberCompare {

    /**
     * 判断num1是否与num2大或相等
     *
     */
    public static boolean isAtLeast(double num1, double num2) {

        boolean ret = false;
        try {
            // Double.toString gives the shortest decimal form, so 0.1 becomes exactly 0.1 and not
            // its long binary expansion; NaN or infinity makes BigDecimal throw, which leaves ret
            // false.
            BigDecimal a = new BigDecimal(Double.toString(num1));
            BigDecimal b = new BigDecimal(Double.toString(num2));
            if (a.compareTo(b) >= 0) {
                ret = true;
            }
        } catch (Exception e) {
        }

        return ret;
    }
}
