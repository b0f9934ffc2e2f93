/*
 * Builds, once and lazily, comma-terminated lists of six-digit PINs that count as too simple. Both
 * getters are synchronized so the cached strings are built only once.
 */
package com.mivaro.mobile.epa.paypwdmanager.util;

/**
 * 简单支付密码黑名单：A为六位相同数字，B为六位连续数字
 */
public class PayPwdSimpleList {

    private static String blackListA;
    private static String blackListB;

    public static synchronized String getBlackListA() {
        if (blackListA == null) {
            StringBuilder sb = new StringBuilder();
            for (char c = '0'; c <= '9'; c++) {
                // Ten entries from "000000," to "999999,".
                sb.append(new String(new char[]{c, c, c, c, c, c})).append(',');
            }
            blackListA = sb.toString();
        }
        return blackListA;
    }

    public static synchronized String getBlackListB() {
        if (blackListB == null) {
            String up = "0123456789";
            String down = "9876543210";
            StringBuilder sb = new StringBuilder();
            // The windows i = 0..4 give five ascending and five descending runs. For example, i =
            // 0 adds "012345,987654," and i = 4 adds "456789,543210,", so there are ten entries in
            // all.
            for (int i = 0; i + 6 <= up.length(); i++) {
                sb.append(up, i, i + 6).append(',').append(down, i, i + 6).append(',');
            }
            blackListB = sb.toString();
        }
        return blackListB;
    }
}
