/*
 * Holds the host's unfreeze settings in static fields and routes a logon request either to the
 * logon screen or to the host's callback. init must run before startLogon or getCallback for the
 * callback to be non-null. Calling init again replaces all four values, including the callback.
 */
package com.mivaro.accountunfreeze.util;

import android.content.Context;
import android.text.TextUtils;

import com.mivaro.accountunfreeze.AccountUnFreezeProxy;

public class AccountUnFreezeManager {

    private static String sourceId;
    private static AccountUnFreezeProxy.SourceType sourceType;
    private static String sourceTag;
    /**
     * Sent as the second argument of the NEED_LOGON result in startLogon.
     */
    private static boolean logonRequired = false;

    /**
     * 回调通知
     */
    private static AccountUnFreezeProxy.UnfreezeCallback callback;


    public static String getSourceTag() {
        return sourceTag;
    }

    /**
     * 开始登陆
     */
    public static void startLogon(final Context activity, LogonListener listener) {

        // Inside the "com.mivaro.mobile.epa" package the logon screen opens directly. Elsewhere
        // the host is told NEED_LOGON through the callback, and nothing happens if init was given
        // no callback.
        if (TextUtils.equals(activity.getPackageName(), "com.mivaro.mobile.epa")) {
            // The LogonCallback is an empty anonymous class, so nothing here reacts to the logon
            // outcome.
            com.mivaro.mobile.epa.accountmodule.proxy.AccountProxyManager.getInstance(activity).getLogonProxy()
                    .gotoLogon(activity, new com.mivaro.mobile.epa.accountmodule.proxy.LogonCallback() {});
        } else {
            if (callback != null) {
                callback.onResult(AccountUnFreezeProxy.AccountUnFreezeResult.NEED_LOGON,
                        logonRequired, null);
            }
        }

    }

    public static void init(String sourceId,
                            AccountUnFreezeProxy.SourceType sourceType, String sourceTag,
                            AccountUnFreezeProxy.UnfreezeCallback callback) {
        AccountUnFreezeManager.sourceId = sourceId;
        AccountUnFreezeManager.sourceType = sourceType;
        AccountUnFreezeManager.sourceTag = sourceTag;
        AccountUnFreezeManager.callback = callback;
    }

    public static AccountUnFreezeProxy.UnfreezeCallback getCallback() {
        // Null until init has been called with a callback.
        return callback;
    }

    public interface LogonListener {
    }
}
