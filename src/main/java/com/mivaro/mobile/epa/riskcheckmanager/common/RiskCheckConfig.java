/*
 * Lazily created shared config whose helpUrl is read once from Environment_Config when the single
 * instance is built. getInstance is synchronized, so concurrent first calls still create only one
 * instance.
 */
package com.mivaro.mobile.epa.riskcheckmanager.common;

import com.mivaro.mobile.epa.kits.common.Environment_Config;

/**
 * 安控模块的配置: 帮助中心页面地址
 */
public class RiskCheckConfig {

    private static RiskCheckConfig instance;

    public String helpUrl = Environment_Config.getInstance().getHelpCenterUrl();

    public static synchronized RiskCheckConfig getInstance() {
        if (instance == null) {
            instance = new RiskCheckConfig();
        }
        return instance;
    }
}
