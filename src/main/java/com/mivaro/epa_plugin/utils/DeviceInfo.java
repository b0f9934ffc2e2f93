/*
 * Wraps DeviceInfoUtil and Build. Getters that take a context return "" for a null context instead
 * of calling the library. getWifiMac uses the application context from EPAFusionState.
 * getAppVersion and getClientIp(Context) delegate to their counterparts.
 */
package com.mivaro.epa_plugin.utils;

import android.content.Context;
import android.os.Build;

import com.mivaro.epa_plugin.EPAFusionState;
import com.mivaro.mobile.epa.kits.utils.DeviceInfoUtil;

/**
 * 设备信息, 取自钱包工具库
 */
public class DeviceInfo {

    public static String getDeviceId(Context context) {
        return context == null ? "" : DeviceInfoUtil.getDeviceId(context);
    }

    public static String getVersionName(Context context) {
        return context == null ? "" : DeviceInfoUtil.getVerName(context);
    }

    public static String getAppVersion(Context context) {
        return getVersionName(context);
    }

    public static String getSystemVersion() {
        return DeviceInfoUtil.getSystemVersion();
    }

    public static String getDeviceAlias() {
        return DeviceInfoUtil.getDeviceName();
    }

    public static String getVendor() {
        // Read straight from Build, so no context is needed.
        return Build.MANUFACTURER;
    }

    public static String getModel() {
        return Build.MODEL;
    }

    public static String getImei(Context context) {
        return context == null ? "" : DeviceInfoUtil.getPhoneIMEI(context);
    }

    public static String getWifiMac() {
        // Uses the stored application context and returns "" when it is null.
        Context context = EPAFusionState.getAppContext();
        return context == null ? "" : DeviceInfoUtil.getMacAddress(context);
    }

    public static String getClientIp() {
        return DeviceInfoUtil.getHostIp();
    }

    public static String getClientIp(Context context) {
        return getClientIp();
    }

    public static String getNetworkType(Context context) {
        return context == null ? "" : DeviceInfoUtil.getNetworkType(context);
    }
}
