/*
 * Answers two CPU questions from Build: whether the most preferred ABI is an x86 one, and whether
 * the device lists any 64-bit ABI, reported as "64" or "32".
 */
package com.mivaro.mobile.util;

import android.content.Context;
import android.os.Build;

/**
 * 设备的CPU信息
 */
public class DeviceUtils {

    /**
     * 主ABI是否为x86系列（x86、x86_64）
     */
    public static boolean isX86() {
        String[] abis = Build.SUPPORTED_ABIS;
        return abis != null && abis.length > 0 && abis[0] != null && abis[0].startsWith("x86");
    }

    /**
     * CPU位数："64"或"32"
     */
    public static String getCpuArch(Context context) {
        String[] abis64 = Build.SUPPORTED_64_BIT_ABIS;
        return abis64 != null && abis64.length > 0 ? "64" : "32";
    }
}
