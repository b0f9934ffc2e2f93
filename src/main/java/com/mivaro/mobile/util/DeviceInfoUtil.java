/*
 * Gathers device details as strings: the SIM subscriber id, the primary ABI, total RAM from
 * /proc/meminfo and the total size of the data partition. Both sizes go through formatSize, which
 * switches from M to G at 1024 M. Failures are logged and turned into "", except in getRomSize,
 * which has no catch.
 */
package com.mivaro.mobile.util;

import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.telephony.TelephonyManager;

import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.Locale;

/**
 * 上报用的设备信息：IMSI、CPU架构、内存与存储大小
 */
public class DeviceInfoUtil {

    private static final String TAG = "DeviceInfoUtil";

    /**
     * @return 没有权限或没有SIM卡时为""
     */
    public static String getImsi(Context context) {
        try {
            TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String imsi = manager == null ? null : manager.getSubscriberId();
            return imsi == null ? "" : imsi;
        } catch (SecurityException e) {
            SuningLog.e(TAG, e);
            return "";
        }
    }

    public static String getCpuArchitecture() {
        String[] abis = Build.SUPPORTED_ABIS;
        // The first entry is the device's most preferred ABI.
        return abis != null && abis.length > 0 ? abis[0] : "";
    }

    /**
     * 内存总量，例如 "3.7G"；读不到时为""
     */
    public static String getRamSize() {
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new FileReader("/proc/meminfo"));
            String line;
            while ((line = reader.readLine()) != null) {
                // MemTotal:        3809768 kB
                if (line.startsWith("MemTotal:")) {
                    String kb = line.substring("MemTotal:".length()).replace("kB", "").trim();
                    // Example: 3809768 kB is 3901202432 bytes, about 3720.5 M, so the result is
                    // "3.6G".
                    return formatSize(Long.parseLong(kb) * 1024);
                }
            }
        } catch (IOException | NumberFormatException e) {
            // A missing file or an unparsable number ends up here and then falls through to "".
            SuningLog.e(TAG, e);
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    SuningLog.e(TAG, e);
                }
            }
        }
        return "";
    }

    /**
     * 应用数据所在存储的总量，例如 "25.6G"
     */
    public static String getRomSize() {
        StatFs statFs = new StatFs(Environment.getDataDirectory().getPath());
        return formatSize(statFs.getTotalBytes());
    }

    private static String formatSize(long bytes) {
        double mb = bytes / 1024.0 / 1024.0;
        if (mb < 1024) {
            // Sizes below 1024 M print in M with one decimal, so 512 M gives "512.0M". Locale.US
            // keeps the dot as the decimal mark.
            return String.format(Locale.US, "%.1fM", mb);
        }
        return String.format(Locale.US, "%.1fG", mb / 1024.0);
    }
}
