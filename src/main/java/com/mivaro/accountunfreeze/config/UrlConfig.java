/*
 * Builds the unfreeze service base URLs from the wallet environment's HTTPS base. The static block
 * fills them on first use of the class, and init must be called again after the environment
 * changes.
 */
package com.mivaro.accountunfreeze.config;

import com.mivaro.mobile.epa.kits.common.Environment_Config;

/**
 * 解冻服务地址, 随钱包环境(Environment_Config)变化, 以 / 结尾
 */
public class UrlConfig {

    public static String serviceBaseUrl;

    public static String statusBaseUrl;

    static {
        init();
    }

    /**
     * 按当前环境重新计算地址
     */
    public static void init() {
        String base = Environment_Config.getInstance().fitsHttpsUrl;
        serviceBaseUrl = base + "unfreezeApp/";
        statusBaseUrl = base + "unfreezeApp/";
    }
}
