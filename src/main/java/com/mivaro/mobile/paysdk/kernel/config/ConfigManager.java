/*
 * Holds the kernel's service addresses as public fields, all built by updateEnvironment from two
 * hosts returned by host. The singleton fills them from KernelConfig's environment when it is
 * first created. Calling updateEnvironment again rewrites every field, and callers that read a
 * field earlier keep the old string.
 */
package com.mivaro.mobile.paysdk.kernel.config;

import com.mivaro.mobile.epa.kits.common.Environment_Config;

/**
 * 支付内核的服务地址，随网络环境切换；
 * 系统属性 epa.host 设置后，所有地址都指向该服务器
 */
public class ConfigManager {

    private static ConfigManager instance;

    /**
     * 收银台接口地址，以"/"结尾
     */
    public String baseUrl;
    /**
     * 配置类接口地址，以"/"结尾
     */
    public String noopCookieHead;
    /**
     * 联合登录地址
     */
    public String snPayCookieHead;
    /**
     * ticket 登录地址
     */
    public String ticketUrl;
    /**
     * 实名认证页面
     */
    public String authParam;
    /**
     * 资金解冻页面
     */
    public String unfreezeParam;
    /**
     * PC端资金解冻引导页面
     */
    public String pcUnfreezeParam;
    /**
     * 设置、找回支付密码页面
     */
    public String payPwdUrl;

    private ConfigManager() {
        updateEnvironment(KernelConfig.getEnvironment());
    }

    public static synchronized ConfigManager getInstance() {
        if (instance == null) {
            instance = new ConfigManager();
        }
        return instance;
    }

    /**
     * 按环境 prd、pre、sit 切换地址，其余环境使用 sit 地址
     */
    public void updateEnvironment(String env) {
        String payHost = host("paysdk", env);
        String passportHost = host("passport", env);
        baseUrl = payHost + "epps-pwg/";
        noopCookieHead = payHost + "epps-noop/";
        snPayCookieHead = passportHost + "ids/trustLogin";
        ticketUrl = passportHost + "ids/ticketLogin";
        authParam = payHost + "epps-auth/auth/index.htm";
        unfreezeParam = payHost + "epps-auth/unfreeze/index.htm";
        pcUnfreezeParam = payHost + "epps-auth/unfreeze/pcGuide.htm";
        payPwdUrl = payHost + "epps-auth/payPwd/index.htm";
    }

    /**
     * 某一服务按环境 prd、pre、sit 的地址（其余环境用 sit 地址），以 / 结尾；设置了 epa.host 时为该地址
     */
    public static String host(String name, String env) {
        String suffix;
        if ("prd".equalsIgnoreCase(env)) {
            suffix = "";
        } else if ("pre".equalsIgnoreCase(env)) {
            suffix = "-pre";
        } else {
            suffix = "-sit";
        }
        // The property is read on every call, so setting or clearing it takes effect at the next
        // updateEnvironment, and an empty value counts as unset. When an override is set, name is
        // ignored, so the pay and passport addresses share one host.
        String override = System.getProperty(Environment_Config.HOST_PROPERTY);
        boolean local = override != null && override.length() > 0;
        return (local ? override : "https://" + name + suffix + ".example") + "/";
    }
}
