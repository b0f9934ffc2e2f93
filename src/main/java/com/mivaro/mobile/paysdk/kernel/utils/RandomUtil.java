/*
 * Builds random strings from the 62 digits and ASCII letters using one shared SecureRandom,
 * drawing each character independently. Length 0 gives "", and a negative length throws from the
 * StringBuilder constructor.
 */
package com.mivaro.mobile.paysdk.kernel.utils;

import java.security.SecureRandom;

/**
 * 随机字符串
 */
public class RandomUtil {

    private static final String CHARS = "0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ";
    private static final SecureRandom RANDOM = new SecureRandom();

    public static String randomString(int length) {
        StringBuilder sb = new StringBuilder(length);
        for (int i = 0; i < length; i++) {
            sb.append(CHARS.charAt(RANDOM.nextInt(CHARS.length())));
        }
        return sb.toString();
    }
}
