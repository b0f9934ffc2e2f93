/*
 * Process-wide holder for the transfer cashier's appId; it stays null until set, and each set
 * replaces the value.
 */
package com.mivaro.mobile.transfersdk.pay.common.utils;

/**
 * 转账收银台接入方的 appId，启动时从参数中取得
 */
public class PayChannelUtil {

    private static String appId;

    public static String getAppId() {
        return appId;
    }

    public static void setAppId(String appId) {
        PayChannelUtil.appId = appId;
    }
}
