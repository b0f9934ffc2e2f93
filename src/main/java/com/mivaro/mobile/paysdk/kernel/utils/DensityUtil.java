/*
 * Reads screen and device values through the kernel application instance, which must be set before
 * any call. dip2px delegates to ResUtil2, and getDeviceId returns the secure settings ANDROID_ID.
 */
package com.mivaro.mobile.paysdk.kernel.utils;

import android.provider.Settings;

import com.mivaro.mobile.paysdk.kernel.PayKernelApplication;

/**
 * 屏幕与设备信息
 */
public class DensityUtil {

    public static int dip2px(float dpValue) {
        return ResUtil2.dip2px(PayKernelApplication.getInstance(), dpValue);
    }

    public static int getScreenWidth() {
        return PayKernelApplication.getInstance().getResources().getDisplayMetrics().widthPixels;
    }

    public static String getDeviceId() {
        return Settings.Secure.getString(PayKernelApplication.getInstance().getContentResolver(),
                Settings.Secure.ANDROID_ID);
    }
}
