/*
 * Process-wide static store for the values the fingerprint SDK sends with its requests: token,
 * source type, biz id, package name and the cached ifaa device id. Setters are plain writes. The
 * getters for source type, package name and device id put a default in place of an empty field.
 */
package com.mivaro.mobile.epa.fingerprintsdk.util;

import android.app.Application;
import android.text.TextUtils;

import com.mivaro.mobile.epa.fingerprintsdk.FpApplication;

/**
 * 全局静态类
 * 
 */
public class FpGlobalState {
    /**
     * 自己服务端的token
     */
    private static String token;
    /**
     * 来源
     */
    private static String sourceType;
    /**
     * 包名（appId）
     */
    private static String packageName;
    /**
     * 版本号
     */
    private static String bizId;
    /**
     * ifaa设备号
     */
    private static String ifaaDeviceId;

    public static String getToken() {
        return token;
    }


    public static void setToken(String token) {
        FpGlobalState.token = token;
    }


    public static String getSourceType() {
        // A null or empty value falls back to EPP_ANDROID's result string.
        return TextUtils.isEmpty(sourceType) ? FpProxyUtils.SourceType.EPP_ANDROID.getResult() : sourceType;
    }


    public static void setSourceType(String sourceType) {
        FpGlobalState.sourceType = sourceType;
    }


    public static String getBizId() {
        return bizId;
    }


    public static void setBizId(String bizId) {
        FpGlobalState.bizId = bizId;
    }


    public static String getPackageName() {
        // Resolved on the first read and cached. The literal default is used only when no
        // application instance exists yet, and once stored it is kept.
        if (TextUtils.isEmpty(packageName)) {
            Application uiApplication = FpApplication.getInstance();
            packageName = (uiApplication == null) ? "com.mivaro.mobile.epa" : uiApplication.getPackageName();
        }
        return packageName;
    }


    public static String getIfaaDeviceId() {
        // Maps null to the empty string.
        return TextUtils.isEmpty(ifaaDeviceId) ? "" : ifaaDeviceId;
    }


    public static void setIfaaDeviceId(String ifaaDeviceId) {
        FpGlobalState.ifaaDeviceId = ifaaDeviceId;
    }

}
