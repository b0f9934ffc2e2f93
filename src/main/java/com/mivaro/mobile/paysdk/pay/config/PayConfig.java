/*
 * Builds every cashier address once, on the first getInstance call, from hosts that ConfigManager
 * returns for the environment KernelConfig holds at that moment. Each address is a host plus a
 * fixed path. The public key is read from one of two system properties, chosen by whether the
 * environment is prd. Later environment changes are not picked up, because the constructor runs
 * only once.
 */
package com.mivaro.mobile.paysdk.pay.config;

import com.mivaro.mobile.epaencryption.RSAEncrypt;
import com.mivaro.mobile.paysdk.kernel.config.ConfigManager;
import com.mivaro.mobile.paysdk.kernel.config.KernelConfig;

/**
 * 收银台的服务地址和公钥，随网络环境（prd、pre、sit）取值；
 * 系统属性 epa.host 设置后，所有地址都指向该服务器
 */
public class PayConfig {

    private static PayConfig instance;

    /**
     * 收银台接口地址，以"/"结尾
     */
    public String URL;
    /**
     * 收银台基础地址，以"/"结尾
     */
    public String baseUrl;
    /**
     * 对外收银台接口地址，以"/"结尾
     */
    public String sdkServiceUrl;
    /**
     * 商品详情页支付方式推荐接口地址，以"/"结尾
     */
    public String gfServiceUrl;
    /**
     * 实名认证页面
     */
    public String authUrl;
    /**
     * 账户受限页面
     */
    public String accountRestrictUrl;
    /**
     * 境外用户实名认证页面
     */
    public String overseasAuthUrl;
    /**
     * 境外用户开通快捷支付页面
     */
    public String overseasFastPayUrl;
    /**
     * 境外用户设置支付密码页面
     */
    public String overseasPayPwdUrl;
    /**
     * 收不到短信的帮助页面
     */
    public String noSmsHelpUrl;
    public String noSmsTitle;
    public String noSmsPopTitle;
    public String customPopTitle;
    /**
     * 服务端RSA公钥，由系统属性提供，未设置时为空
     */
    public String rsaPublicKey;

    private PayConfig() {
        String env = KernelConfig.getEnvironment();
        // Three hosts for the same environment: one for pay pages, one for the goods-detail
        // service and one for help pages.
        String payHost = ConfigManager.host("paysdk", env);
        String gfHost = ConfigManager.host("paygf", env);
        String helpHost = ConfigManager.host("payhelp", env);
        baseUrl = payHost + "epps-pwg/";
        // URL and baseUrl hold the same string.
        URL = baseUrl;
        sdkServiceUrl = payHost + "epps-sdk/";
        gfServiceUrl = gfHost + "epps-gf/";
        authUrl = payHost + "epps-auth/auth/index.htm";
        accountRestrictUrl = payHost + "epps-auth/restrict/index.htm";
        overseasAuthUrl = payHost + "epps-auth/overseas/auth.htm";
        overseasFastPayUrl = payHost + "epps-auth/overseas/fastPay.htm";
        overseasPayPwdUrl = payHost + "epps-auth/overseas/payPwd.htm";
        noSmsHelpUrl = helpHost + "help/noSms.htm";
        noSmsTitle = noSmsHelpUrl;
        noSmsPopTitle = noSmsHelpUrl;
        customPopTitle = noSmsHelpUrl;
        // The comparison ignores case, so "PRD" also selects the production key property; any
        // other environment, including null, selects the test one.
        rsaPublicKey = System.getProperty("prd".equalsIgnoreCase(env) ? RSAEncrypt.PRD_KEY_PROPERTY
                : RSAEncrypt.TEST_KEY_PROPERTY);
    }

    public static synchronized PayConfig getInstance() {
        if (instance == null) {
            instance = new PayConfig();
        }
        return instance;
    }
}
