/*
 * Reports whether the device has no connected active network.
 */
package com.mivaro.mobile.epa.report.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 网络状态
 */
public class NetworkUtil {

    @SuppressLint("MissingPermission")
    public static boolean isNetworkUnavailable(Context context) {
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
            return info == null || !info.isConnected();
        } catch (SecurityException e) {
            // When the permission check throws, the network counts as available, so callers
            // proceed as if online.
            return false;
        }
    }
}
