/*
 * Exposes one fixed app id through a static getter.
 */
package com.mivaro.epa_plugin.config;

/**
 * 插件接入钱包服务时的编号, 与信任登录换取会话所用的相同
 */
public class PluginConfig {

    private static final String APP_ID = "120000";

    public static String getAppId() {
        return APP_ID;
    }
}
