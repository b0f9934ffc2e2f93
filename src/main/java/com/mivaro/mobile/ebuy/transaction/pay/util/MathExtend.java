package com.mivaro.mobile.ebuy.transaction.pay.util;

import java.math.BigDecimal;

/**
 * 提供多种数学功能的工具类
 * 
 */
public class MathExtend {

    /**
     * 提供精确的加法运算。
     * 
     * @param value1
     *            被加数
     * @param value2
     *            加数
     * @return 两个参数的和
     */
    public static String add(String value1, String value2) {
        // A null value1 or value2, or one that is not a number, makes new BigDecimal throw. The
        // result keeps the larger scale of its inputs, so "1.10" plus "2" gives "3.10".
        BigDecimal b1 = new BigDecimal(value1);
        BigDecimal b2 = new BigDecimal(value2);
        return b1.add(b2).toString();
    }

    /**
     * 提供精确的减法运算。
     * 
     * @param value1
     *            被减数
     * @param value2
     *            减数
     * @return 两个参数的差
     */
    public static String subtract(String value1, String value2) {
        BigDecimal b1 = new BigDecimal(value1);
        BigDecimal b2 = new BigDecimal(value2);
        return b1.subtract(b2).toString();
    }

}
