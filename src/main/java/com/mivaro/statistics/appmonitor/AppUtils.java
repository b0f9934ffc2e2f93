/*
 * Static helpers that read this app's process importance and package metadata from the system
 * services. The name, channel and version getters share getPackageInfo or the PackageManager, and
 * they return an empty string on any failure instead of throwing.
 */
package com.mivaro.statistics.appmonitor;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.util.Iterator;
import java.util.List;

public final class AppUtils {
    // True when this process is neither in the foreground nor visible
    public static boolean isBackground(Context context) {
        // A null list, or no entry with this pid, gives false, so an unknown state is treated as
        // not in the background. Any importance other than VISIBLE or FOREGROUND gives true.
        List<ActivityManager.RunningAppProcessInfo> runningAppProcesses = ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getRunningAppProcesses();
        if (runningAppProcesses != null) {
            int myPid = android.os.Process.myPid();
            Iterator<ActivityManager.RunningAppProcessInfo> iterator = runningAppProcesses.iterator();
            while (iterator.hasNext()) {
                ActivityManager.RunningAppProcessInfo processInfo = iterator.next();
                if (processInfo.pid == myPid) {
                    return (processInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_VISIBLE
                            || processInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) ? false : true;
                }
            }
        }
        return false;
    }

    public static String getAppName(Context context) {
        String appName;
        try {
            PackageInfo packageInfo = getPackageInfo(context);
            // Reads the application label from the package manager.
            appName = packageInfo.applicationInfo.loadLabel(context.getPackageManager()).toString();
        } catch (Exception e) {
            appName = "";
        }
        return appName;
    }

    public static String getChannel(Context context) {
        Object channel;
        try {
            // Reads this key from the application meta-data. If the bundle is absent, the
            // exception is caught and "" is returned; a non-string value comes back through
            // toString.
            channel = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData.get("Suning_MobAd_CHANNEL");
            if (channel == null) {
                channel = "";
            }
        } catch (Exception e) {
            channel = "";
        }
        return channel.toString();
    }

    public static String getVersionName(Context context) {
        String versionName;
        try {
            versionName = getPackageInfo(context).versionName;
        } catch (Exception e) {
            versionName = "";
        }
        return versionName;
    }

    public static String getVersionCode(Context context) {
        String versionCode;
        try {
            // The int version code is turned into its decimal string.
            versionCode = String.valueOf(getPackageInfo(context).versionCode);
        } catch (Exception e) {
            versionCode = "";
        }
        return versionCode;
    }

    /**
     * Flags of 0 request basic info only; NameNotFoundException goes to the callers, which turn it
     * into "".
     */
    private static PackageInfo getPackageInfo(Context context) throws PackageManager.NameNotFoundException {
        return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
    }
}
