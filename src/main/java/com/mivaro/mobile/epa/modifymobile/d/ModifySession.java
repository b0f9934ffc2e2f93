/*
 * Keeps the modify-mobile flow's session in static fields. initSession stores the token, source,
 * channel, result callback and a flag, and the getters expose them to request code.
 * putModuleSwitches merges switch beans into a map keyed by module key, which getModuleSwitch
 * reads. requestLogon either starts the account module's logon inside the EPP app or reports
 * NEED_LOGON through the stored callback.
 */
package com.mivaro.mobile.epa.modifymobile.d;

import android.content.Context;

import com.mivaro.mobile.epa.accountmodule.account.AccountProxy;
import com.mivaro.mobile.epa.accountmodule.account.LogonListener;
import com.mivaro.mobile.epa.modifymobile.ModifyMobileProxy;
import com.mivaro.mobile.epa.switchmodule.model.ModuleSwitchBean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Static state for the modify-mobile flow. initSession replaces every field except debugMode and
 * moduleSwitches.
 */
public class ModifySession {

    private static String sessionToken;
    private static ModifyMobileProxy.SourceType sourceType;
    private static String channel;
    private static ModifyMobileProxy.ModifyMobileCallback resultListener;
    private static boolean debugMode;
    private static boolean loginRequired = false;
    private static Map<String, ModuleSwitchBean> moduleSwitches;

    public static ModuleSwitchBean getModuleSwitch(String moduleKey) {
        // Returns null when no switches were ever stored or the key is absent.
        return moduleSwitches == null || moduleSwitches.isEmpty() ? null : moduleSwitches.get(moduleKey);
    }

    public interface LogonCallback{
    }

    public static void requestLogon(Context context, final LogonCallback callback){
        // Outside the EPP package the host is told through the result callback to handle logon
        // itself. When no callback was registered, nothing happens.
        if ("com.mivaro.mobile.epa".equals(context.getPackageName())){
            AccountProxy.getInstance(context).getLogonHandler().logon(context, new LogonListener() {
            });
        } else if (resultListener != null){
            resultListener.onResult(ModifyMobileProxy.ModifyMobileResult.NEED_LOGON, loginRequired, null);
        }
    }

    public static void initSession(String token, ModifyMobileProxy.SourceType source, String channelStr,
                                   ModifyMobileProxy.ModifyMobileCallback callback, boolean isDebug){
        sessionToken = token;
        sourceType = source;
        channel = channelStr;
        resultListener = callback;
        // The isDebug argument is stored in loginRequired, which requestLogon passes to the
        // callback as its second argument.
        loginRequired = isDebug;
    }

    public static void putModuleSwitches(List<ModuleSwitchBean> modifyMobileSwitches) {
        // An empty list returns before the map is created, and a null list throws
        // NullPointerException here.
        if (modifyMobileSwitches.isEmpty()) {
            return;
        }

        if (moduleSwitches == null) {
            moduleSwitches = new HashMap<>();
        }

        // An entry sharing a module key overwrites the earlier one, including one from a previous
        // call, because the map is never cleared.
        for (ModuleSwitchBean modify : modifyMobileSwitches) {
            if (moduleSwitches != null) {
                moduleSwitches.put(modify.getModuleKey(), modify);
            }
        }
    }

    public static String getSessionToken() {
        return sessionToken;
    }

    public static String getSourceType() {
        // Falls back to the literal EPP_ANDROID when initSession has not supplied a source.
        return sourceType == null ? "EPP_ANDROID" : sourceType.getResult();
    }

    public static String getChannel() {
        return channel;
    }

    public static boolean getDebugMode() {
        return debugMode;
    }

    public static boolean getLoginRequired() {
        return loginRequired;
    }

    public static ModifyMobileProxy.ModifyMobileCallback getResultListener() {
        return resultListener;
    }
}
