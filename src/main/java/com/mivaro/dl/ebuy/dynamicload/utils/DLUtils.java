/*
 * Plugin helpers that read package info from an archive file and check whether the front task's
 * top activity belongs to a package recorded by DLPluginManager.
 */
package com.mivaro.dl.ebuy.dynamicload.utils;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.mivaro.dl.ebuy.dynamicload.internal.DLPluginManager;

import java.util.List;

public final class DLUtils {

    private DLUtils() {
    }

    /**
     * 插件文件的包信息，文件不是有效的apk时为null
     */
    public static PackageInfo getPackageInfo(Context context, String apkFilepath) {
        PackageManager pm = context.getPackageManager();
        try {
            // Activities and services are requested so the returned info lists them; an exception
            // is reported as null, the same result as a file that is not a valid archive.
            return pm.getPackageArchiveInfo(apkFilepath, PackageManager.GET_ACTIVITIES | PackageManager.GET_SERVICES);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * 当前显示的页面是否是已启动插件中的页面
     */
    public static boolean isPluginShowing(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // At most the front task is requested; on newer platform versions this call may report
        // only the caller's own tasks.
        List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(1);
        if (tasks == null || tasks.isEmpty() || tasks.get(0).topActivity == null) {
            return false;
        }
        ComponentName top = tasks.get(0).topActivity;
        for (String pluginPackage : DLPluginManager.getInstance(context).getLaunchedPackages()) {
            // Matching on the package plus a dot stops one package name from matching a longer one
            // that merely starts with it.
            if (top.getClassName().startsWith(pluginPackage + ".")) {
                return true;
            }
        }
        return false;
    }
}
