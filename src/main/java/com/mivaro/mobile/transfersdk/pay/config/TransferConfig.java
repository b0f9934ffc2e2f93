/*
 * Lazily built singleton holding transfer cashier settings.
 */
package com.mivaro.mobile.transfersdk.pay.config;

import com.mivaro.mobile.paysdk.kernel.config.ConfigManager;

/**
 * 转账收银台设置
 */
public class TransferConfig {

    private static TransferConfig instance;

    /**
     * 需要实名认证时打开的认证页面
     */
    public String channelTips;

    private TransferConfig() {
        // Copied once from ConfigManager's authParam on first getInstance, so a later change there
        // is not seen.
        channelTips = ConfigManager.getInstance().authParam;
    }

    public static synchronized TransferConfig getInstance() {
        if (instance == null) {
            instance = new TransferConfig();
        }
        return instance;
    }
}
