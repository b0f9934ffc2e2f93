/*
 * Process-wide holder for the recharge cashier's appId; it stays null until setAppId runs, and
 * each later call replaces the earlier value.
 */
package com.mivaro.mobile.rechargepaysdk.pay.common.helper;

/**
 * 充值收银台接入方的 appId，启动时从参数中取得
 */
public class ChannelConfig {

    private static String appId;

    public static String getAppId() {
        return appId;
    }

    public static void setAppId(String appId) {
        ChannelConfig.appId = appId;
    }
}
