/*
 * Static helpers that read connectivity through ConnectivityManager and take apart host names. The
 * host helpers return an empty string or the input unchanged when they cannot extract anything.
 */
package com.mivaro.mobile.ebuy.snsdk.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.text.TextUtils;

import java.util.regex.Pattern;

/**
 * 网络状态与地址的工具
 */
public class NetUtils {

    private static final Pattern IPV4 = Pattern.compile(
            "^((25[0-5]|2[0-4]\\d|1\\d\\d|[1-9]?\\d)\\.){3}(25[0-5]|2[0-4]\\d|1\\d\\d|[1-9]?\\d)$");

    /**
     * 当前连接的网络，没有网络时为null
     */
    public static NetworkInfo getActiveNetwork(Context context) {
        if (context == null) {
            return null;
        }
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return null;
        }
        NetworkInfo info = manager.getActiveNetworkInfo();
        // A network that exists but is not connected is reported as null.
        return info != null && info.isConnected() ? info : null;
    }

    public static boolean isWifi(Context context) {
        NetworkInfo info = getActiveNetwork(context);
        return info != null && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    /**
     * 地址中的主机名，无法解析时为空串
     */
    public static String obtainHost(String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        String host = Uri.parse(url).getHost();
        // Relative or host-less URLs give "".
        return host == null ? "" : host;
    }

    public static boolean isIpAddress(String host) {
        return !TextUtils.isEmpty(host) && IPV4.matcher(host).matches();
    }

    /**
     * 主机名所属的域，如"www.example.com"为".example.com"；不足两级时原样返回
     */
    public static String getDomain(String host) {
        if (TextUtils.isEmpty(host)) {
            return host;
        }
        // split drops trailing empty strings, so "example.com." gives ".example.com". Only the
        // last two labels are kept, so "a.b.co.uk" gives ".co.uk".
        String[] labels = host.split("\\.");
        if (labels.length < 2) {
            // A single-label host such as "localhost" is returned unchanged.
            return host;
        }
        return "." + labels[labels.length - 2] + "." + labels[labels.length - 1];
    }
}
