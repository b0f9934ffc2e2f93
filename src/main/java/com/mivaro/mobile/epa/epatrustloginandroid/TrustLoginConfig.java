/*
 * Static holder for the trust-login settings that init records, read by the manager and the
 * unfreeze helper; version and channel live in TrustLoginConstants fields instead of here.
 */
package com.mivaro.mobile.epa.epatrustloginandroid;

import android.content.Context;

import com.mivaro.mobile.epa.epatrustloginandroid.helper.TrustLoginConstants;
import com.mivaro.mobile.epa.epatrustloginandroid.helper.UnfreezeStatusCallback;
import com.mivaro.mobile.epa.epatrustloginandroid.helper.UserInfoProvider;

public class TrustLoginConfig {

    private static Context appContext;
    private static UnfreezeStatusCallback statusCallback;
    private static UserInfoProvider userInfoProvider;


    public static Context getAppContext() {
        return appContext;
    }

    public static void setAppContext(Context context) {
        appContext = context;
    }

    public static UnfreezeStatusCallback getStatusCallback() {
        // Installs a do-nothing callback when none is set, so callers can report status without a
        // null check; it also lets TrustLogin.init pass its null check when re-run with this
        // value.
        if (statusCallback == null) {
            statusCallback = new UnfreezeStatusCallback() {

                @Override
                public void onStatusChanged(int status) {

                }
            };
        }
        return statusCallback;
    }

    public static void setStatusCallback(UnfreezeStatusCallback callback) {
        statusCallback = callback;
    }

    public static UserInfoProvider getUserInfoProvider() {
        // May be null; the unfreeze helper then sends empty user fields.
        return userInfoProvider;
    }

    public static void setUserInfoProvider(UserInfoProvider userInfoProvider) {
        TrustLoginConfig.userInfoProvider = userInfoProvider;
    }

    public static void setAppVersion(String ver) {
        TrustLoginConstants.appVersion = ver;
    }

    public static String getAppVersion() {
        return TrustLoginConstants.appVersion;
    }

    public static void setAppChannel(String channel) {
        TrustLoginConstants.appChannel = channel;
    }


}
