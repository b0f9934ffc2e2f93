/*
 * Single shared holder of the server base URL.
 */
package com.mivaro.mobile.epa.oss.config;

import com.mivaro.mobile.epa.kits.common.Environment_Config;

/**
 * 配置中心的服务器地址, 取自钱包当前网络环境的设置
 */
public class ConfigNetwork {

    private static final ConfigNetwork INSTANCE = new ConfigNetwork();

    /**
     * FTIS 基础地址
     */
    public String ftisUrl;

    private ConfigNetwork() {
    }

    /**
     * 每次取用时按当前网络环境更新地址
     */
    public static ConfigNetwork getConfigNetwork() {
        // Overwrites the shared field on each call, so every holder of the instance sees the
        // latest environment's value.
        INSTANCE.ftisUrl = Environment_Config.getInstance().ftisUrl;
        return INSTANCE;
    }
}
