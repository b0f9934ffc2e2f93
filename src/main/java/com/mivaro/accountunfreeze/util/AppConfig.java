/*
 * Holds app-wide settings in static fields that callers fill in through the setters. Every user of
 * the class shares these values, and they last until the process ends. The reads in this class are
 * getPackageName, which resolves the package name lazily and caches it, and getClientType, which
 * derives a client tag from that name.
 */
package com.mivaro.accountunfreeze.util;

import android.text.TextUtils;

import com.mivaro.accountunfreeze.ContextHolder;

import org.apache.http.client.CookieStore;

/**
 * 配置类
 */
public class AppConfig {
    /**
     * appkey
     */
    private static String appSecret;
    /**
     * appid
     */
    private static String appId;
    /**
     * 设备ID
     */
    private static String deviceId;
    /**
     * 渠道
     */
    private static String channelId;
    /**
     * 会话令牌
     */
    private static String sessionKey;
    /**
     * 客户端标识
     */
    private static String clientId;
    /**
     * 应用程序名称
     */
    private static String appName;
    /**
     * 应用程序版本
     */
    private static String appVersion;
    /**
     * user-agent
     */
    private static String userAgent;
    /**
     * cookie存储
     */
    private static CookieStore cookieStore;
    /**
     * packageName
     */
    private static String packageName;

    /**
     * Resolved once and cached. Without a context it becomes "com.mivaro.mobile.epa" and stays so,
     * even if a context appears later.
     */
    public static String getPackageName() {
        // TextUtils.isEmpty treats null and "" alike, so the lookup runs again on each call until
        // a non-empty name is cached.
        if(TextUtils.isEmpty(packageName)) {
            if(ContextHolder.getContext() != null) {
                packageName = ContextHolder.getContext().getPackageName();
            } else {
                packageName = "com.mivaro.mobile.epa";
            }
        }

        return packageName;
    }

    public static void setAppId(String val) {
        appId = val;
    }

    /**
     * Overwrites all five values at once; a null argument clears the matching field.
     */
    public static void setAppInfo(String app_name, String app_version, String channel, String client, String user_agent) {
        appName = app_name;
        appVersion = app_version;
        channelId = channel;
        clientId = client;
        userAgent = user_agent;
    }

    public static void setCookieStore(CookieStore cookie_store) {
        cookieStore = cookie_store;
    }

    public static String getClientType() {
        StringBuilder sb = new StringBuilder();
        // Returns "EPP_ANDROID" when the resolved package is "com.mivaro.mobile.epa", which
        // includes the fallback used when no context was available, and "SN_ANDROID" for any other
        // package.
        if("com.mivaro.mobile.epa".equals(getPackageName())) {
            sb.append("EPP");
        } else {
            sb.append("SN");
        }

        sb.append("_ANDROID");
        return sb.toString();
    }

    public static void setSessionKey(String val) {
        sessionKey = val;
    }

    public static void setDeviceId(String val) {
        deviceId = val;
    }

    public static void setAppSecret(String val) {
        appSecret = val;
    }

}
