/*
 * Reports the device's current connection by asking the system's connectivity and wifi services
 * afresh on each call, so nothing is cached and each answer reflects the connection at that
 * moment. The connectivity answers (whether a network is connected, its kind as a code, its kind
 * as a label such as "4g") all go through getActiveNetworkInfo. The wifi answers (network name,
 * hardware address) go through getWifiInfo. A missing system service or a network that is not
 * connected reads as no network. A wifi lookup refused for lack of permission reads as an empty
 * string.
 */
package com.mivaro.service.ebuy.service.system;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;

import com.mivaro.service.ebuy.service.base.SuningService;

/**
 * The state of the device's network connection.
 */
public class NetConnectService implements SuningService {

    /**
     * Codes returned by getNetworkType; NETWORK_NONE covers both no active network and an active
     * one that is not connected.
     */
    public static final int NETWORK_NONE = 0;
    public static final int NETWORK_MOBILE = 1;
    public static final int NETWORK_WIFI = 2;
    public static final int NETWORK_OTHER = 3;

    /**
     * Kept for the object's whole life, so the application context is taken when there is one; the
     * service then does not hold on to an activity passed in.
     */
    private final Context mContext;

    public NetConnectService(Context context) {
        // Falls back to the given context itself when it has no application context to hand back.
        mContext = context.getApplicationContext() == null ? context : context.getApplicationContext();
    }

    private NetworkInfo getActiveNetworkInfo() {
        ConnectivityManager cm = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        // null both when the connectivity service is unavailable and when no network is active;
        // every caller treats the two alike.
        return cm == null ? null : cm.getActiveNetworkInfo();
    }

    public boolean isNetworkAvailable() {
        NetworkInfo info = getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * NETWORK_NONE, NETWORK_MOBILE, NETWORK_WIFI or NETWORK_OTHER.
     */
    public int getNetworkType() {
        NetworkInfo info = getActiveNetworkInfo();
        // A network that exists but is not connected, such as one still connecting, counts as
        // none.
        if (info == null || !info.isConnected()) {
            return NETWORK_NONE;
        }
        switch (info.getType()) {
            case ConnectivityManager.TYPE_WIFI:
                return NETWORK_WIFI;
            case ConnectivityManager.TYPE_MOBILE:
                return NETWORK_MOBILE;
            default:
                // Any connected type other than wifi and mobile, such as ethernet, lands here.
                return NETWORK_OTHER;
        }
    }

    /**
     * "wifi", "2g", "3g", "4g", "5g", "mobile" for another mobile network, or "none".
     */
    public String getMobileNetType() {
        NetworkInfo info = getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return "none";
        }
        // Wifi is settled by the network type before the subtype is looked at, since the subtype
        // switch below only knows mobile radio kinds.
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return "wifi";
        }
        // Every connected non-wifi type reaches this switch and is labelled by its subtype; a
        // subtype matching no case, such as an unknown one, gives "mobile".
        switch (info.getSubtype()) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN:
                return "2g";
            case TelephonyManager.NETWORK_TYPE_UMTS:
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
            case TelephonyManager.NETWORK_TYPE_HSDPA:
            case TelephonyManager.NETWORK_TYPE_HSUPA:
            case TelephonyManager.NETWORK_TYPE_HSPA:
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
            case TelephonyManager.NETWORK_TYPE_EHRPD:
            case TelephonyManager.NETWORK_TYPE_HSPAP:
                return "3g";
            case TelephonyManager.NETWORK_TYPE_LTE:
                return "4g";
            case TelephonyManager.NETWORK_TYPE_NR:
                return "5g";
            default:
                return "mobile";
        }
    }

    /**
     * A SecurityException from reading wifi state becomes null, so the public wifi getters return
     * "" instead of throwing.
     */
    @SuppressLint("MissingPermission")
    private WifiInfo getWifiInfo() {
        try {
            WifiManager wm = (WifiManager) mContext.getSystemService(Context.WIFI_SERVICE);
            return wm == null ? null : wm.getConnectionInfo();
        } catch (SecurityException e) {
            return null;
        }
    }

    /**
     * The name of the connected wifi network without quotes, or "".
     */
    public String getWifiSSID() {
        WifiInfo info = getWifiInfo();
        String ssid = info == null ? null : info.getSSID();
        // UNKNOWN_SSID is the platform's placeholder when the name cannot be read; it is treated
        // the same as no name.
        if (ssid == null || WifiManager.UNKNOWN_SSID.equals(ssid)) {
            return "";
        }
        // The platform wraps a readable name in double quotes, so "\"Home\"" becomes "Home"; any
        // quote inside the name is removed as well.
        return ssid.replace("\"", "");
    }

    @SuppressLint("HardwareIds")
    public String getMacAddress() {
        WifiInfo info = getWifiInfo();
        String mac = info == null ? null : info.getMacAddress();
        // "" rather than null, so callers can compare or join the address without a null check.
        return mac == null ? "" : mac;
    }
}
