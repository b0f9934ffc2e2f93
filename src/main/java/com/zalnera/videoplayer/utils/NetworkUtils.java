/*
 * Answers connectivity questions from the system connectivity service and reads the wlan0 hardware
 * address. The two connectivity checks share one lookup of the active network. That lookup yields
 * null when the context, the service or the active network is missing, and each check then answers
 * false instead of throwing.
 */
package com.zalnera.videoplayer.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.net.NetworkInterface;
import java.util.Collections;

public class NetworkUtils {

    private static NetworkInfo activeNetwork(Context context) {
        if (context == null) {
            return null;
        }
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return manager == null ? null : manager.getActiveNetworkInfo();
    }

    public static boolean isNetworkAvailable(Context context) {
        NetworkInfo info = activeNetwork(context);
        return info != null && info.isConnected();
    }

    public static boolean isWifiNetwork(Context context) {
        NetworkInfo info = activeNetwork(context);
        // All three must hold: an active network, connected, and of Wi-Fi type; a connected mobile
        // network gives false.
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    /**
     * The hardware address of the wlan0 interface as "aa:bb:cc:dd:ee:ff"; "" when there is none.
     */
    public static String getMacAddress(Context context) {
        try {
            // Only the first interface named wlan0, in any case, is read; others are skipped, and
            // if none matches the loop ends and "" is returned.
            for (NetworkInterface networkInterface : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                if (!"wlan0".equalsIgnoreCase(networkInterface.getName())) {
                    continue;
                }
                byte[] mac = networkInterface.getHardwareAddress();
                if (mac == null) {
                    return "";
                }
                StringBuilder builder = new StringBuilder();
                for (byte b : mac) {
                    if (builder.length() > 0) {
                        builder.append(':');
                    }
                    // Masking with 0xff keeps the byte unsigned, so -1 prints as ff rather than a
                    // sign-extended value; each byte becomes two lowercase hex digits.
                    builder.append(String.format("%02x", b & 0xff));
                }
                return builder.toString();
            }
        } catch (Exception e) {
            // Any failure while listing or reading interfaces is logged and falls through to "".
            LogUtils.error("getMacAddress " + e);
        }
        return "";
    }
}
