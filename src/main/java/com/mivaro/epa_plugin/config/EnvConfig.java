/*
 * Reads the network type's text from Environment_Config at each call, so later changes show right
 * away.
 */
package com.mivaro.epa_plugin.config;

import com.mivaro.mobile.epa.kits.common.Environment_Config;

/**
 * 当前网络环境的名称(PRD、PRE、SIT 等)
 */
public class EnvConfig {

    public static String getEnv() {
        return Environment_Config.mNetType.getText();
    }
}
