/*
 * Lazily built singleton holding the URL that ends the recharge web flow.
 */
package com.mivaro.mobile.rechargepaysdk.pay.config;

import com.mivaro.mobile.paysdk.pay.config.PayConfig;

/**
 * 充值网页流程的设置
 */
public class WapConfig {

    private static WapConfig instance;

    /**
     * 网页流程结束后跳转的地址，页面开始加载该地址时关闭网页
     */
    public String returnUrl;

    private WapConfig() {
        // Built once from PayConfig's baseUrl when getInstance first runs, with no separator
        // added, so a later baseUrl change is not picked up.
        returnUrl = PayConfig.getInstance().baseUrl + "wap/return.htm";
    }

    public static synchronized WapConfig getInstance() {
        if (instance == null) {
            instance = new WapConfig();
        }
        return instance;
    }
}
