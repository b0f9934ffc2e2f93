/*
 * Keeps the signing settings as static values: signType is public and set from outside, and
 * setFlag stores the sign flag as given.
 */
package com.mivaro.mobile.paysdk.kernel.utils;

/**
 * 签名方式
 */
public class SignUtil {

    /**
     * 签名算法
     */
    public static String signType;

    /**
     * 签名标识："0" 不签名
     */
    private static String flag;

    public static void setFlag(String signFlag) {
        flag = signFlag;
    }
}
