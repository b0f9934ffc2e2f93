/*
 * Reads app, device, telephony and network facts and gives an empty string or false when a value
 * can't be had, instead of throwing. Telephony and Wi-Fi reads go through the private
 * getTelephonyManager and getWifiInfo helpers, which return null for a null Context. Callers then
 * map that null to an empty result. A SecurityException from a missing runtime permission is
 * caught in the telephony getters and in the Wi-Fi and connectivity helpers, so a missing
 * permission reads as no value.
 */
package com.mivaro.mobile.epa.kits.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.io.File;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;

/**
 * 设备信息. 取不到(无权限或无此硬件)时返回空串
 */
public class DeviceInfoUtil {

    public static String getVerName(Context context) {
        try {
            // A null Context throws inside the try and also ends as the empty string.
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionName == null ? "" : info.versionName;
        } catch (Exception e) {
            LogUtils.logException(e);
            return "";
        }
    }

    public static String getAppName(Context context) {
        try {
            ApplicationInfo info = context.getApplicationInfo();
            return String.valueOf(context.getPackageManager().getApplicationLabel(info));
        } catch (Exception e) {
            LogUtils.logException(e);
            return "";
        }
    }

    /**
     * 设备标识: ANDROID_ID
     */
    @SuppressLint("HardwareIds")
    public static String getDeviceId(Context context) {
        if (context == null) {
            return "";
        }
        // ANDROID_ID needs no runtime permission; a null result maps to the empty string.
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getPhoneIMEI(Context context) {
        try {
            TelephonyManager tm = getTelephonyManager(context);
            // Without READ_PHONE_STATE this throws SecurityException, which becomes the empty
            // string.
            String imei = tm == null ? null : tm.getDeviceId();
            return imei == null ? "" : imei;
        } catch (SecurityException e) {
            return "";
        }
    }

    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getDeviceIMSI(Context context) {
        try {
            TelephonyManager tm = getTelephonyManager(context);
            String imsi = tm == null ? null : tm.getSubscriberId();
            return imsi == null ? "" : imsi;
        } catch (SecurityException e) {
            return "";
        }
    }

    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getDevicePhoneNumber(Context context) {
        try {
            TelephonyManager tm = getTelephonyManager(context);
            String number = tm == null ? null : tm.getLine1Number();
            return number == null ? "" : number;
        } catch (SecurityException e) {
            return "";
        }
    }

    /**
     * No try here because getSimState needs no permission; only SIM_STATE_READY counts, so absent,
     * locked or unknown SIMs give false.
     */
    public static boolean hasSimCard(Context context) {
        TelephonyManager tm = getTelephonyManager(context);
        return tm != null && tm.getSimState() == TelephonyManager.SIM_STATE_READY;
    }

    private static TelephonyManager getTelephonyManager(Context context) {
        // Each of the four telephony callers maps this null to an empty string or false.
        return context == null ? null : (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
    }

    /**
     * 设备型号
     */
    public static String getDeviceName() {
        return Build.MODEL;
    }

    /**
     * 手机厂商
     */
    public static String getPhoneType() {
        return Build.MANUFACTURER;
    }

    public static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }

    @SuppressLint("HardwareIds")
    public static String getMacAddress(Context context) {
        WifiInfo info = getWifiInfo(context);
        String mac = info == null ? null : info.getMacAddress();
        return mac == null ? "" : mac;
    }

    public static String getWifiSSID(Context context) {
        WifiInfo info = getWifiInfo(context);
        String ssid = info == null ? null : info.getSSID();
        // getSSID wraps a UTF-8 network name in double quotes; every quote character is stripped,
        // including any inside the name itself.
        return ssid == null ? "" : ssid.replace("\"", "");
    }

    public static String getWifiBSSID(Context context) {
        WifiInfo info = getWifiInfo(context);
        String bssid = info == null ? null : info.getBSSID();
        return bssid == null ? "" : bssid;
    }

    private static WifiInfo getWifiInfo(Context context) {
        try {
            WifiManager wm = context == null ? null
                    : (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            return wm == null ? null : wm.getConnectionInfo();
        } catch (SecurityException e) {
            return null;
        }
    }

    /**
     * 本机 IPv4 地址
     */
    public static String getHostIp() {
        try {
            // Returns the first non-loopback IPv4 address in interface order; a null enumeration
            // or socket error is caught and gives the empty string.
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(ni.getInetAddresses())) {
                    if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (Exception e) {
            LogUtils.logException(e);
        }
        return "";
    }

    /**
     * 网络类型: WIFI, MOBILE, 无网络时为空串
     */
    public static String getNetworkType(Context context) {
        NetworkInfo info = getActiveNetworkInfo(context);
        if (info == null || !info.isConnected()) {
            return "";
        }
        // Any connected type other than Wi-Fi, such as ethernet, is reported as MOBILE.
        return info.getType() == ConnectivityManager.TYPE_WIFI ? "WIFI" : "MOBILE";
    }

    @SuppressLint("MissingPermission")
    private static NetworkInfo getActiveNetworkInfo(Context context) {
        try {
            ConnectivityManager cm = context == null ? null
                    : (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            return cm == null ? null : cm.getActiveNetworkInfo();
        } catch (SecurityException e) {
            return null;
        }
    }

    /**
     * 是否有 su 可执行文件
     */
    public static boolean isRoot() {
        // Only these fixed locations are checked for a file named su; a su binary anywhere else is
        // not found.
        String[] paths = {"/system/bin/su", "/system/xbin/su", "/sbin/su", "/system/sbin/su", "/vendor/bin/su"};
        for (String path : paths) {
            if (!TextUtils.isEmpty(path) && new File(path).exists()) {
                return true;
            }
        }
        return false;
    }
}
