/*
 * Holds process-wide static SDK settings: debug, login-required and host-app flags, the current
 * environment, and a map from full request URLs to a title and code. setEnvironment drives setup.
 * Its first call stores the environment, builds the action map from ConfigManager's baseUrl,
 * applies the network type, and initializes device support unless the host is the shopping app.
 * Later calls act only when the environment string changes. getActionConfig returns null until
 * that first call has run.
 */
package com.mivaro.mobile.paysdk.kernel.config;

import com.mivaro.mobile.epa.kits.common.Environment_Config;
import com.mivaro.mobile.paysdk.kernel.PayKernelApplication;
import com.mivaro.mobile.paysdk.kernel.utils.DeviceSupportUtil;
import com.mivaro.mobile.paysdk.kernel.utils.LogUtil;
import com.mivaro.mobile.paysdk.kernel.utils.StatisticsUtil;

import java.util.HashMap;
import java.util.Map;

public class KernelConfig {

    /**
     * 内核是否就绪
     */
    private static boolean ready = false;
    /**
     * Set to true by the first setEnvironment call and never reset. It chooses between the
     * first-time setup branch and the update branch.
     */
    private static Boolean initialized = false;

    public static enum SDKResult {
        SUCCESS,     /* 成功 */
        FAILURE,   /* 认证失败 */

        ABORT,   /* 認證被中止 */
        NEEDLOGON,   /* 会话无效，需要登录 */
        ERROR   /* 其它错误，请重试 */
    }

    /**
     * 是否为调试模式
     */
    private static boolean debug = false;

    private static boolean loginRequired = false;

    /**
     * 宿主是否为购物应用
     */
    private static boolean ebuyApp = false;

    /**
     * This default matters only on update calls. A first call always runs setup even with "prd",
     * because that branch tests initialized, not equality.
     */
    private static String environment = "prd";

    public static boolean mockEnabled = false;
    public static String merchantId = "1058";
    public static String protocolVersion = "2.0";
    public static String sdkVersion = "1.0.0";

    public static boolean isReady(){
        return ready;
    }
    /**
     * 设置调试模式
     */
    public static void setDebug(boolean debugEnable) {
        debug = debugEnable;
    }

    public static void setEbuyApp(boolean isEbuyApp) {
        ebuyApp = isEbuyApp;
    }

    /**
     * 是否需要登陆
     */
    public static boolean isLoginRequired() {
        return loginRequired;
    }

    /**
     * 是否需要登陆
     */
    public static void setLoginRequired(boolean required) {
        loginRequired = required;
    }

    /**
     * 设置网络环境
     */
    public static void setEnvironment(String env) {
        LogUtil.debug("KernelConfig", "setEnvironment-------environment:" + env);
        try {
            // Any exception from statistics reporting is swallowed, so a reporting failure cannot
            // stop the environment switch.
            StatisticsUtil.reportEvent("PaySwitchBean", "getPaySwitchBean", "", "getPaySwitchBean选择的：" + env +
                    "---是否初始化：" + initialized);
        } catch (Exception e ) {}
        if (initialized) {
            // Calling again with the same environment does nothing beyond logging and reporting.
            if (!environment.equals(env)) {
                environment = env;
                // ConfigManager is updated before the network type is applied. The action map is
                // not rebuilt here, so its keys keep the baseUrl read during the first call.
                ConfigManager.getInstance().updateEnvironment(env);
                applyNetType(env);
                LogUtil.info("KernelConfig", "updateEnvironment-------environment:" + env);
            }
        } else {
            initialized = true;
            environment = env;
            // The map is built after the environment is stored. Its keys use whatever baseUrl
            // ConfigManager holds at this moment.
            KernelConfig.initActionConfigs();
            applyNetType(env);
            // This check uses PayKernelApplication.isEbuy(), not the ebuyApp field set by
            // setEbuyApp.
            if (!PayKernelApplication.isEbuy()) {//非易购
                DeviceSupportUtil.init(PayKernelApplication.getInstance());
            }
        }
    }
    /**
     * 利用字符串来设置网络环境
     */
    private static void applyNetType(String netType) {
        // For example "prd" becomes "PRD" before NetType.fromString. A null env would throw here,
        // because toUpperCase is called on it.
        Environment_Config.initNetWord(Environment_Config.NetType
                .fromString(netType.toUpperCase()));
    }
    /**
     * 获取环境
     */
    public static String getEnvironment() {
        return environment;
    }
    /**
     * 是否为调试模式
     * @return true 	调试模式
     * 		   false 	正常发布模式
     */
    public static boolean isDebug() {
        return debug;
    }


    /**
     * A title and code pair for one request action. The package-private constructor means
     * instances are created only inside this package, as in initActionConfigs.
     */
    public static class ActionConfig {
        String title;
        String code;
        ActionConfig(String title, String code){
            this.title = title;
            this.code = code;
        }
        public String getTitle() {
            return title;
        }
        public String getCode() {
            return code;
        }
    }

    private static Map<String, ActionConfig> actionConfigs;

    private static void initActionConfigs() {
        actionConfigs = new HashMap<>();
        // Keys are full URLs, so a lookup must pass the exact request URL with the same base.
        // Several actions share a title, but each code here is different.
        actionConfigs.put(ConfigManager.getInstance().baseUrl+"showNewCashier/sdkShowNewCashierAndCoupons.do", new ActionConfig("支付_易付宝_收银台主页面加载", "epppay-show-20002"));
        actionConfigs.put(ConfigManager.getInstance().baseUrl+"showNewCashier/sdkDeposit2ShowNewCashier.do", new ActionConfig("支付_易付宝_收银台主页面加载", "epppay-show-20003"));
        actionConfigs.put(ConfigManager.getInstance().baseUrl+"frontCashier/showCashier.do", new ActionConfig("支付_易付宝_收银台主页面加载", "epppay-show-20004"));
        actionConfigs.put(ConfigManager.getInstance().baseUrl+"frontCashier/addCard.do", new ActionConfig("支付_易付宝_卡BIN校验", "epppay-show-20005"));
        actionConfigs.put(ConfigManager.getInstance().baseUrl+"pays/submitPays.do", new ActionConfig("支付_易付宝_确认支付", "epppay-pay-20002"));
        actionConfigs.put(ConfigManager.getInstance().baseUrl+"sdkSendSms/sendSms.do", new ActionConfig("支付_易付宝_重发短信验证码", "epppay-sms-20002"));
        actionConfigs.put(ConfigManager.getInstance().baseUrl+"pays/validateSmsAndPays.do", new ActionConfig("支付_易付宝_校验短信验证码", "epppay-smspay-20002"));
        actionConfigs.put(ConfigManager.getInstance().baseUrl+"creditPay/queryCreditInfo.do", new ActionConfig("支付_易付宝_分期列表加载", "epppay-rateQuery-20001"));
        actionConfigs.put(ConfigManager.getInstance().baseUrl+"loanPay/queryLoanInfo.do", new ActionConfig("支付_易付宝_分期列表加载", "epppay-rateQuery-20002"));
        actionConfigs.put(ConfigManager.getInstance().baseUrl+"card/quickPayCheckNewCardBin.do", new ActionConfig("支付_易付宝_卡BIN校验", "epppay-addcard-20002"));
        actionConfigs.put(ConfigManager.getInstance().baseUrl+"sdkSendSms/sendQuickPaySms.do", new ActionConfig("支付_易付宝_重发短信验证码", "epppay-signsms-20002"));
        actionConfigs.put(ConfigManager.getInstance().baseUrl+"pays/signQuickPays.do", new ActionConfig("支付_易付宝_签约并支付", "epppay-signPay-20002"));
        actionConfigs.put(ConfigManager.getInstance().baseUrl+"standardCashier/addCard.do", new ActionConfig("支付_易付宝_添卡入口", "epppay-addPayCard-20002"));
    }
    /**
     * Lookup is by exact string. It returns null for an unknown URL, and for every URL before the
     * first setEnvironment call has built the map.
     */
    public static ActionConfig getActionConfig(String action) {
        if (actionConfigs != null) {
            return actionConfigs.get(action);
        }
        return null;
    }

}
