/*
 * Checks values entered by the user.
 */
package com.mivaro.mobile.cshop.util;

import android.text.TextUtils;

/**
 * 数据校验
 */
public class ValidateHelper {

    /**
     * 金额为大于0的数字时为true
     */
    public static boolean isValidAmount(String amount) {
        if (TextUtils.isEmpty(amount)) {
            return false;
        }
        try {
            // For example, "0.01" and "1e3" pass, while "0", "-5" and "12a" fail; "NaN" fails
            // because no comparison with NaN is true.
            return Double.parseDouble(amount) > 0;
        } catch (NumberFormatException e) {
            return false;
        }
    }
}
