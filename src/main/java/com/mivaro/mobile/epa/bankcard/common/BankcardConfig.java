/*
 * Holds the quick-pay module's process-wide settings in static fields, so every screen reads the
 * same values. A host is expected to call init first to store appId, source type, session token,
 * debug flag, biz type and the result callback. The optional services are set separately through
 * setRmdNumService, setModuleSwitch and setBankcardInfo. The notify methods forward results to the
 * stored callback and do nothing if none was given. Getters return whatever was last stored, and
 * getSourceType falls back to EPP_ANDROID when nothing was set.
 */
package com.mivaro.mobile.epa.bankcard.common;

import android.content.Context;

import com.mivaro.mobile.epa.bankcard.GoBankcardProxy;
import com.mivaro.mobile.epa.bankcard.model.PayPwdValidateRequest;
import com.mivaro.mobile.epa.bankcard.model.SuccessPageConfig;
import com.mivaro.mobile.epa.exchangerandomnum.connector.ExchangeRmdNumInterface;
import com.mivaro.mobile.epa.kits.common.SourceConfig;
import com.mivaro.mobile.epa.switchmodule.model.ModuleSwitchBean;

import org.json.JSONObject;

/**
 * 快捷支付模块配置类
 *
 */
public class BankcardConfig {

    // 快捷支付模块平台类型(例：EPP_ANDROID)
    private static SourceConfig.SourceType sourceType;

    // 平台appId
    private static String appId;

    // 卡管理调用协议验证验密的json字符串
    public static PayPwdValidateRequest jsonConfig = new PayPwdValidateRequest(new JSONObject());

    /**
     * Set only through init, and read back by getSessionToken; it stays null until init runs.
     */
    private static String sessionToken;

    // 是否是DEBUG模式
    private static boolean debugMode = false;

    // 快捷支付业务类型
    private static String bizType = "quickpay";

    // 结果回调
    private static GoBankcardProxy.ProxyCallback resultCallback;

    /**
     * Returns "EPP_ANDROID" when the host package is com.mivaro.mobile.epa and "SN_ANDROID" for
     * any other package. Returns null when no context is given.
     */
    public static String getPlatformCode(Context context) {
        // The null check runs first, so callers must handle a null result rather than a default
        // code.
        if (context == null) {
            return null;
        } else {
            StringBuilder builder = new StringBuilder();
            // The host package name decides the prefix, for example "com.mivaro.mobile.epa" gives
            // "EPP_ANDROID" and "com.other.app" gives "SN_ANDROID".
            if ("com.mivaro.mobile.epa".equals(context.getPackageName())) {
                builder.append("EPP");
            } else {
                builder.append("SN");
            }
            builder.append("_ANDROID");
            return builder.toString();
        }
    }

    /**
     * Does nothing when init was never called or was passed a null callback, so the result is
     * dropped without error.
     */
    public static void notifyBankcardResult(GoBankcardProxy.BankCardResult result, String resultMsg) {
        if (resultCallback != null) {
            resultCallback.onBankCardResult(result, resultMsg);
        }
    }

    /**
     * Same rule as notifyBankcardResult: without a registered callback the jump result is
     * discarded.
     */
    public static void notifyJumpResult(GoBankcardProxy.JumpResult result, String resultMsg) {
        if (resultCallback != null) {
            resultCallback.onJumpResult(result, resultMsg);
        }
    }

    // 安全键盘随机数服务封装
    private static ExchangeRmdNumInterface rmdNumService;

    public static void setRmdNumService(ExchangeRmdNumInterface numService) {
        rmdNumService = numService;
    }

    // 模块开关配置
    private static ModuleSwitchBean moduleSwitch;

    public static void setModuleSwitch(ModuleSwitchBean moduleSwitch1) {
        moduleSwitch = moduleSwitch1;
    }

    /**
     * 初始化配置
     */
    public static void init(String appId, SourceConfig.SourceType sourceType, String sessionToken, boolean debugMode, String bizType1, GoBankcardProxy.ProxyCallback resultCallback1) {
        // Each call overwrites every field, so a null argument clears any earlier value, including
        // the callback used by the notify methods.
        BankcardConfig.appId = appId;
        BankcardConfig.sourceType = sourceType;
        BankcardConfig.sessionToken = sessionToken;
        BankcardConfig.debugMode = debugMode;
        BankcardConfig.bizType = bizType1;
        BankcardConfig.resultCallback = resultCallback1;
    }

    /**
     * 绑卡后的一些额外信息: 例：支持的卡类别，xx活动推广
     */
    private static SuccessPageConfig bankcardInfo = new SuccessPageConfig();

    /**
     * A null object resets to an empty SuccessPageConfig, so getBankcardInfo never returns null
     * after this call.
     */
    public static void setBankcardInfo(JSONObject jsonObject) {
        if (jsonObject == null) {
            bankcardInfo = new SuccessPageConfig();
        }
        else {
            bankcardInfo = new SuccessPageConfig(jsonObject);
        }
    }

    public static boolean isDebugMode() {
        return debugMode;
    }

    public static SourceConfig.SourceType getSourceType() {
        // The default is written back into the field, so later calls return EPP_ANDROID until init
        // stores another type.
        if (sourceType == null) {
            sourceType = SourceConfig.SourceType.EPP_ANDROID;
        }
        return sourceType;
    }

    public static String getSessionToken() {
        return sessionToken;
    }

    public static ExchangeRmdNumInterface getRmdNumService() {
        return rmdNumService;
    }

    public static ModuleSwitchBean getModuleSwitch() {
        return moduleSwitch;
    }

    public static SuccessPageConfig getBankcardInfo() {
        return bankcardInfo;
    }

    public static String getJsonConfigString() {
        // Returns an empty string instead of throwing when the public jsonConfig field has been
        // set to null.
        if (jsonConfig == null) {
            return "";
        } else {
            return jsonConfig.params.toString();
        }
    }

}
