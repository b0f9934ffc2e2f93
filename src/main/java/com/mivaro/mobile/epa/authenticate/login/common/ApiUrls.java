/*
 * Builds each login endpoint once, when the class is first loaded, by appending a fixed path to
 * the wallet service base URL.
 */
package com.mivaro.mobile.epa.authenticate.login.common;

import com.mivaro.mobile.epa.kits.common.Environment_Config;

/**
 * 登录接口地址，取自钱包服务地址（Environment_Config）
 */
public class ApiUrls {

    /**
     * Read at class initialization, so a later change of environment is not reflected in these
     * fields.
     */
    private static final String BASE = Environment_Config.getInstance().ftisUrl;

    public static String queryAccountInfoUrl = BASE + "queryAccountInfo.do";
    public static String validateAndBindUrl = BASE + "validateAndBind.do";
    public static String sendSmsCodeUrl = BASE + "sendSmsCode.do";
    public static String registerAndBindUrl = BASE + "registerAndBind.do";
    public static String queryIdInfoUrl = BASE + "queryIdInfo.do";
    public static String merchantSendSmsCodeUrl = BASE + "merchantSendSmsCode.do";
    public static String loginBySmsCodeUrl = BASE + "loginBySmsCode.do";
    /**
     * Built from the help center address rather than BASE.
     */
    public static String helpPageUrl = Environment_Config.getInstance().getHelpCenterUrl() + "help.htm";
}
