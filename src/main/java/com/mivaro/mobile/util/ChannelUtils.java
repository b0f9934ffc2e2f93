/*
 * Reads channel, version and update settings from the app's own manifest and package info, and
 * offers version comparison, a foreground check and APK install. getMetaData and getPackageInfo
 * are the two lookups behind most getters. Both give null for a null context or an unknown
 * package, and callers turn that into defaults: "0", "", 0 or true. The channel id is cached in a
 * static field after its first non-empty read. Several public methods are plain aliases returning
 * what getChannelId, getVersionName or compareVersion return.
 */
package com.mivaro.mobile.util;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import java.io.File;
import java.util.List;

/**
 * 渠道与版本信息。渠道号取自清单 meta-data "CHANNEL"，版本取自包信息。
 */
public class ChannelUtils {

    private static final String META_CHANNEL = "CHANNEL";
    private static final String META_UPDATE_ENABLED = "UPDATE_ENABLED";
    private static final String DEFAULT_CHANNEL = "0";

    /**
     * Cached channel id. It stays null while the meta-data is missing or empty, so each such call
     * reads the manifest again.
     */
    private static String sChannel;

    private static PackageInfo getPackageInfo(Context context) {
        if (context == null) {
            return null;
        }
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    private static Bundle getMetaData(Context context) {
        if (context == null) {
            return null;
        }
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA);
            return info.metaData;
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /**
     * 渠道号
     */
    public static String getChannelId(Context context) {
        if (sChannel == null) {
            Bundle metaData = getMetaData(context);
            // Using get plus toString lets a channel stored as a number in the manifest work too.
            Object channel = metaData == null ? null : metaData.get(META_CHANNEL);
            if (channel == null || TextUtils.isEmpty(channel.toString())) {
                // The default is returned but not cached, so a later call with a usable context
                // can still pick up the real channel.
                return DEFAULT_CHANNEL;
            }
            sChannel = channel.toString();
        }
        return sChannel;
    }

    public static String getChannel(Context context) {
        return getChannelId(context);
    }

    public static String getChannelCode(Context context) {
        return getChannelId(context);
    }

    /**
     * 客户端标识：渠道号_版本名
     */
    public static String getClientId(Context context) {
        // Example: channel "0" and version "1.2.3" give "0_1.2.3"; without package info the result
        // ends in "_".
        return getChannelId(context) + "_" + getVersionName(context);
    }

    public static String getVersionName(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    public static String getAppVersionName(Context context) {
        return getVersionName(context);
    }

    public static String getAppVersion(Context context) {
        return getVersionName(context);
    }

    public static int getVersionCode(Context context) {
        PackageInfo info = getPackageInfo(context);
        // 0 is also what an unreadable package info produces.
        return info == null ? 0 : info.versionCode;
    }

    public static String getVersionNo(Context context) {
        return String.valueOf(getVersionCode(context));
    }

    /**
     * https开关的配置名，按版本区分
     */
    public static String getHttpsSwitchKey(Context context) {
        // Example: version "5.2.1" gives "https_521"; an unknown version gives "https_".
        return "https_" + getVersionName(context).replace(".", "");
    }

    /**
     * 应用内升级是否开启（清单 meta-data "UPDATE_ENABLED"，缺省开启）
     */
    public static boolean isUpdateEnabled(Context context) {
        Bundle metaData = getMetaData(context);
        // Missing meta-data, a missing key, or a non-boolean value under the key all read as
        // enabled.
        return metaData == null || metaData.getBoolean(META_UPDATE_ENABLED, true);
    }

    public static boolean isAppOnForeground(Context context) {
        if (context == null) {
            return false;
        }
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = activityManager == null ? null
                : activityManager.getRunningAppProcesses();
        if (processes == null) {
            return false;
        }
        for (ActivityManager.RunningAppProcessInfo process : processes) {
            // Only a process named exactly like the package, at foreground importance, counts;
            // other processes of the app do not match.
            if (process.processName.equals(context.getPackageName())
                    && process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                return true;
            }
        }
        return false;
    }

    public static void installApk(Context context, File apkFile) {
        // A null context, a null file or a missing file ends here without opening the installer.
        if (context == null || apkFile == null || !apkFile.exists()) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // Needed because the context may not be an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
        context.startActivity(intent);
    }

    /**
     * 比较两个以"."分隔的版本号
     *
     * @return v1 小于 v2 返回 -1，相等返回 0，大于返回 1
     */
    public static int compareVersion(String v1, String v2) {
        // This also covers both sides being null. Otherwise a null or empty side compares like all
        // zeros.
        if (TextUtils.equals(v1, v2)) {
            return 0;
        }
        String[] parts1 = v1 == null ? new String[0] : v1.trim().split("\\.");
        String[] parts2 = v2 == null ? new String[0] : v2.trim().split("\\.");
        // The shorter version is padded with 0, so "1.2" equals "1.2.0". Parts compare as numbers,
        // so "1.10" is greater than "1.9".
        int length = Math.max(parts1.length, parts2.length);
        for (int i = 0; i < length; i++) {
            int n1 = i < parts1.length ? parseInt(parts1[i]) : 0;
            int n2 = i < parts2.length ? parseInt(parts2[i]) : 0;
            if (n1 != n2) {
                return n1 < n2 ? -1 : 1;
            }
        }
        return 0;
    }

    public static int compare(String v1, String v2) {
        return compareVersion(v1, v2);
    }

    private static int parseInt(String value) {
        try {
            // A part that is not a number, or too big for int, counts as 0, for example "2a" or
            // "99999999999".
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
