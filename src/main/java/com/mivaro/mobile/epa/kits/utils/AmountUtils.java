/*
 * Converts fen amounts to two-decimal yuan text with BigDecimal, avoiding floating-point error.
 */
package com.mivaro.mobile.epa.kits.utils;

import java.math.BigDecimal;

/**
 * 金额换算
 */
public class AmountUtils {

    /**
     * 分转元, 保留两位小数, 如 "1234" 得到 "12.34"; 非数字原样返回
     */
    public static String convertF2Y(String fen) {
        if (fen == null || fen.trim().length() == 0) {
            return "0.00";
        }
        try {
            // Moving the point divides by 100 exactly, e.g. "5" → "0.05"; half-up rounding matters
            // only for fractional fen, e.g. "12.345" → "0.12".
            return new BigDecimal(fen.trim()).movePointLeft(2).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
        } catch (NumberFormatException e) {
            return fen;
        }
    }

    public static String convertF2Y(long fen) {
        return BigDecimal.valueOf(fen).movePointLeft(2).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
    }
}
