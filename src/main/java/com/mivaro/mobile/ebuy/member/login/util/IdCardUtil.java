/*
 * Validates an identity card number by format, and for 18-character numbers also by a weighted
 * check character.
 */
package com.mivaro.mobile.ebuy.member.login.util;

import android.text.TextUtils;

/**
 * 身份证号校验
 */
public class IdCardUtil {

    private static final int[] WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final String CHECK_CODES = "10X98765432";

    /**
     * 15位数字，或18位（前17位数字，末位为按前17位加权求和得出的校验码）
     */
    public static boolean isValid(String idCard) {
        if (TextUtils.isEmpty(idCard)) {
            return false;
        }
        // Fifteen digits pass on format alone, with no check character.
        if (idCard.matches("[0-9]{15}")) {
            return true;
        }
        if (!idCard.matches("[0-9]{17}[0-9Xx]")) {
            return false;
        }
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (idCard.charAt(i) - '0') * WEIGHTS[i];
        }
        // The sum modulo 11 indexes CHECK_CODES, so remainder 0 needs '1' and remainder 2 needs
        // 'X'. A lowercase x is accepted because the last character is uppercased first.
        return Character.toUpperCase(idCard.charAt(17)) == CHECK_CODES.charAt(sum % 11);
    }
}
