/*
 * Provides a static helper that shortens text to a width budget. interceptStr walks the characters
 * in order and asks isChinese for each one's cost.
 */
package com.mivaro.mobile.pinbuy.business.virtualgoods.util;

public class VirtualUtils {

    /**
     * Cuts the string to at most maxLength display units; non-single-byte chars count as two.
     */
    public static String interceptStr(String originalStr, int maxLength) {
        // Zero width, null and empty input all give "". This is checked before the negative case,
        // so a width of 0 never returns the original.
        if (maxLength == 0 || originalStr == null || "".equals(originalStr)) {
            return "";
        }

        // Any negative width means no limit.
        if (maxLength < 0) {
            return originalStr;
        }

        StringBuilder tempStr = new StringBuilder();
        char[] strNum = originalStr.toCharArray();
        int strLength = 0;

        for (char strChar : strNum) {
            if (strLength >= maxLength) {
                break;
            }
            if (isChinese(strChar)) {
                // On entering the loop, strLength is below maxLength, so a two-unit character can
                // only overshoot when exactly one unit remains. For example, "ab中" with maxLength
                // 3 counts a=1 and b=2, then 2+1==3, so "ab" is returned.
                if ((strLength + 1) == maxLength) {
                    return tempStr.toString();
                }
                strLength++;
                strLength++;
                tempStr.append(strChar);
            } else {
                strLength++;
                tempStr.append(strChar);
            }
        }
        return tempStr.toString();
    }

    private static boolean isChinese(char str) {
        // Uses the platform default charset, so the result depends on it; under UTF-8, every
        // non-ASCII char encodes to more than one byte.
        return (String.valueOf(str).getBytes().length != 1);
    }
}
