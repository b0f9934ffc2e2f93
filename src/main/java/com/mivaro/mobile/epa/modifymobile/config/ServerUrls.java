/*
 * Four base URLs, all equal to the environment's ftisUrl.
 */
package com.mivaro.mobile.epa.modifymobile.config;

import com.mivaro.mobile.epa.kits.common.Environment_Config;

/**
 * 修改绑定手机各接口的基础地址(钱包 FTIS 服务), 以 / 结尾
 */
public class ServerUrls {

    /**
     * Static final values are read once when the class loads, so a later environment switch does
     * not change them.
     */
    public static final String modifyMobileBaseUrl = Environment_Config.getInstance().ftisUrl;

    public static final String bindPhoneBaseUrl = Environment_Config.getInstance().ftisUrl;

    public static final String accountLimitBaseUrl = Environment_Config.getInstance().ftisUrl;

    public static final String smsCodeBaseUrl = Environment_Config.getInstance().ftisUrl;
}
