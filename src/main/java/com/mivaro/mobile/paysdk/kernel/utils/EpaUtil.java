package com.mivaro.mobile.paysdk.kernel.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.mivaro.mobile.paysdk.kernel.PayKernelApplication;

import java.util.UUID;

/**
 * 本机认证（ifaa）设备标识
 */
public class EpaUtil {

    private static final String PREFERENCES = "com.mivaro.mobile.paysdk.kernel.ifaa";

    /**
     * 生成并保存指定认证类型的设备标识，已有时沿用
     */
    public static synchronized void initIfaaDeviceIdByType(int authType) {
        SharedPreferences sp = PayKernelApplication.getInstance().getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
        String key = "deviceId_" + authType;
        if (!sp.contains(key)) {
            sp.edit().putString(key, UUID.randomUUID().toString().replace("-", "")).apply();
        }
    }

    /**
     * 指定认证类型的设备标识，未生成时先生成
     */
    public static String getIfaaDeviceId(int authType) {
        initIfaaDeviceIdByType(authType);
        return PayKernelApplication.getInstance().getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE)
                .getString("deviceId_" + authType, "");
    }
}
