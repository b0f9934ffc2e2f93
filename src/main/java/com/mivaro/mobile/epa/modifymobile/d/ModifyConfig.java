/*
 * Holds process-wide settings for the modify-mobile flow in static fields that callers set and
 * request code reads. The getters for source type and app package fill in defaults when nothing
 * was set. getBindPhoneClientCode and getTerminalType derive identifier strings from those two
 * values on each call. Nothing is synchronized or volatile, so a value written on one thread has
 * no ordering guarantee for readers on another.
 */
package com.mivaro.mobile.epa.modifymobile.d;

import android.text.TextUtils;

import com.mivaro.mobile.epa.modifymobile.ModifyMobileProxy;
import com.mivaro.mobile.epa.modifymobile.AppContextHolder;

import org.apache.http.client.CookieStore;

public class ModifyConfig {

    private static String sourceType;
    private static String token;
    private static String userId;
    private static String loginSource;
    private static String bizType;
    private static String appPackage;
    private static String appKey;
    private static String appSecret;
    private static String channelId;
    private static String partnerId;
    private static String merchantId;
    private static CookieStore cookieStore;

    public static String getToken() {
        return token;
    }

    public static void setToken(String token) {
        ModifyConfig.token = token;
    }

    /**
     * Stores all five credentials together, so each call replaces every one of them and passing
     * null clears a value.
     */
    public static void setAppCredentials(String appKey, String appSecret,
                                         String channelId, String partnerId, String merchantId) {
        ModifyConfig.appKey = appKey;
        ModifyConfig.appSecret = appSecret;
        ModifyConfig.channelId = channelId;
        ModifyConfig.partnerId = partnerId;
        ModifyConfig.merchantId = merchantId;
    }

    public static void setCookieStore(CookieStore cookieStore) {
        ModifyConfig.cookieStore = cookieStore;
    }

    public static String getSourceType() {
        // An unset or empty source type is reported as EPP_ANDROID's result.
        if (TextUtils.isEmpty(sourceType)){
            return ModifyMobileProxy.SourceType.EPP_ANDROID.getResult();
        }
        return sourceType;
    }

    public static void setSourceType(String sourceType) {
        ModifyConfig.sourceType = sourceType;
    }

    public static String getUserId() {
        return userId;
    }

    public static void setUserId(String userId) {
        ModifyConfig.userId = userId;
    }

    public static String getAppPackage() {
        // Resolved lazily and cached in the field, so the first non-empty result is kept for every
        // later call. Without an application the literal package name is used, which
        // getBindPhoneClientCode and getTerminalType then treat as the EPP app.
        if (TextUtils.isEmpty(appPackage)) {
            appPackage = AppContextHolder.getApplication() != null ? AppContextHolder.getApplication().getPackageName() : "com.mivaro.mobile.epa";
        }
        return appPackage;
    }

    public static void setLoginSource(String loginSource) {
        ModifyConfig.loginSource = loginSource;
    }

    /**
     * Builds the code from a platform prefix, then a host part (_EPP for the EPP package, else
     * _SN), then a source part (SN_ANDROID checked first, then SDK_ANDROID, anything else _EPP),
     * then a fixed suffix. For example, the EPP package with SN_ANDROID's result gives
     * ANDROID_EPP_SN_BindPhoneSwitch_1.1.0.
     */
    public static String getBindPhoneClientCode() {
        StringBuilder clientCodeBuilder = new StringBuilder();
        clientCodeBuilder.append("ANDROID");
        if ("com.mivaro.mobile.epa".equals(getAppPackage())) {
            clientCodeBuilder.append("_EPP");
        } else {
            clientCodeBuilder.append("_SN");
        }
        // The comparison is by string, so any value stored through setSourceType that matches no
        // known result lands on _EPP.
        String SourceType = getSourceType();
        if (com.mivaro.mobile.epa.modifymobile.ModifyMobileProxy.SourceType.SN_ANDROID.getResult().equals(SourceType)) {
            clientCodeBuilder.append("_SN");
        } else if (com.mivaro.mobile.epa.modifymobile.ModifyMobileProxy.SourceType.SDK_ANDROID.getResult().equals(SourceType)) {
            clientCodeBuilder.append("_SDK");
        } else {
            clientCodeBuilder.append("_EPP");
        }
        clientCodeBuilder.append("_BindPhoneSwitch");
        clientCodeBuilder.append("_1.1.0");
        return clientCodeBuilder.toString();
    }

    public static void setBizType(String bizType) {
        ModifyConfig.bizType = bizType;
    }

    /**
     * Yields EPP_ANDROID for the EPP package and SN_ANDROID for any other package, recomputed on
     * every call.
     */
    public static String getTerminalType() {
        StringBuilder terminalTypeBuilder = new StringBuilder();
        if ("com.mivaro.mobile.epa".equals(getAppPackage())) {
            terminalTypeBuilder.append("EPP");
        } else {
            terminalTypeBuilder.append("SN");
        }
        terminalTypeBuilder.append("_ANDROID");
        return terminalTypeBuilder.toString();
    }

    public static String getAppKey() {
        return appKey;
    }

    public static String getAppSecret() {
        return appSecret;
    }

    public static String getChannelId() {
        return channelId;
    }

    public static String getPartnerId() {
        return partnerId;
    }

    public static String getMerchantId() {
        return merchantId;
    }
}
