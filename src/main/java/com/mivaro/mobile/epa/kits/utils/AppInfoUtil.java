/*
 * Static helpers that read this package's version code, version name and label, check installed
 * packages and their launcher activities through PackageManager, and report foreground state. Two
 * results are cached in static fields: the app name after its first successful lookup, and the
 * package-name check as a tri-state int. A separate flag is only stored and read back through a
 * setter and getter. Version lookups log any exception and return 0 or an empty string instead of
 * throwing.
 */
package com.mivaro.mobile.epa.kits.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.text.TextUtils;

import java.util.Iterator;
import java.util.List;

public class AppInfoUtil {
    private static String sAppName;
    /**
     * Only isSnFinanceApp writes this field. Once it becomes 1 or 2 it is never reset, so the
     * package-name comparison runs at most once per process.
     */
    private static int isSnFinanceApp = 0;

    /**
     * Only setSNFAppRun changes this flag; nothing else in this class sets it.
     */
    private static boolean isSNFAppRun = false;

    /**
     * Returns 0 when the package lookup throws.
     */
    public static int getVerCode(Context activity) {
        int verCode = 0;
        try {
            final PackageInfo packageInfo = activity.getPackageManager()
                    .getPackageInfo(activity.getPackageName(), 0);
            verCode = packageInfo.versionCode;
        } catch (Exception e) {
            LogUtils.e(e);
        }
        return verCode;
    }

    /**
     * Returns an empty string when the package lookup throws.
     */
    public static String getVerName(Context activity) {
        String verName = "";
        try {
            final PackageInfo packageInfo = activity.getPackageManager().getPackageInfo(
                    activity.getPackageName(), 0);
            verName = packageInfo.versionName;
        } catch (Exception e) {
            LogUtils.e(e);
        }
        return verName;
    }

    public static String getAppName(Context context) {
        // The cached name is returned before the context is checked, so after one successful call
        // even a null context gets the name.
        if (!TextUtils.isEmpty(sAppName)) {
            return sAppName;
        }
        if (context == null) {
            return "";
        }

        try {
            PackageManager packageManager = context.getPackageManager();
            if (packageManager == null) {
                return "";
            }
            PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            if (packageInfo == null) {
                return "";
            }
            // This is the application's label resource id, resolved through the context's
            // resources and cached in sAppName.
            int labelRes = packageInfo.applicationInfo.labelRes;
            sAppName = context.getResources().getString(labelRes);
            return sAppName;
        } catch (PackageManager.NameNotFoundException e) {
            LogUtils.logException(e);
        }

        return "";
    }

    /**
     * Whether the current package is the Suning Finance app; the result is cached
     * (0 = unknown, 1 = yes, 2 = no).
     */
    public static synchronized boolean isSnFinanceApp(Context context) {
        boolean result = false;
        if (isSnFinanceApp == 0) {
            // A null context before the first decision returns false without caching anything, so
            // a later call that has a context can still decide.
            if (context == null) {
                return false;
            } else {
                // Exact match on this package name: any other package caches 2 and gets false from
                // then on.
                if ("com.mivaro.mobile.epa".equals(context.getPackageName())) {
                    isSnFinanceApp = 1;
                } else {
                    isSnFinanceApp = 2;
                }
            }
        }
        if (isSnFinanceApp == 1) {
            result = true;
        }
        return result;
    }

    public static String getTopPackage(Context context) {
        if (context == null) {
            return "";
        }
        // Only this app's own package is ever returned, and only when the lifecycle tracker
        // reports it in the foreground. Otherwise the result is an empty string.
        if (ActivityLifecycleCallbackImpl.getInstance().isForeground()) {
            return context.getPackageName();
        }
        return "";
    }

    /**
     * 判断意图是否可用
     *
     * @param context 上下文对象
     * @param intent  意图
     * @return 是否可用
     */
    public boolean isIntentAvailable(Context context, Intent intent) {
        boolean result = false;
        if (context == null || intent == null) {
            return result;
        }

        PackageManager manager = context.getPackageManager();
        if (manager == null) {
            return result;
        }

        // MATCH_DEFAULT_ONLY limits the results to activities that accept CATEGORY_DEFAULT, which
        // is how startActivity resolves implicit intents.
        List<ResolveInfo> infoes = manager.queryIntentActivities(intent,
                PackageManager.MATCH_DEFAULT_ONLY);
        if (infoes != null && !infoes.isEmpty()) {
            result = true;
        }
        return result;
    }

    /**
     * 判断app是否安装
     */
    public static boolean isInstallApp(Context context, String appPackageName) {
        if (context != null && !TextUtils.isEmpty(appPackageName)) {
            PackageManager uPackageManager = context.getPackageManager();
            // Fetches the whole installed list with no extra flags and scans it for an exact
            // package-name match.
            List<PackageInfo> infoList = uPackageManager.getInstalledPackages(0);
            if ((infoList != null) && (!infoList.isEmpty())) {
                for (PackageInfo info : infoList) {
                    if ((info != null) && (appPackageName.equals(info.packageName))) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * 获取应用支持跳转的页面名称，Class
     */
    public static String getLaunchClassName(Context context, String appPackageName) {
        String className = "";
        if (context != null && !TextUtils.isEmpty(appPackageName)) {
            // An install check comes first, then a query for that package's MAIN/LAUNCHER
            // activities.
            if (isInstallApp(context, appPackageName)) {
                Intent intent = new Intent(Intent.ACTION_MAIN, null);
                intent.addCategory(Intent.CATEGORY_LAUNCHER);
                intent.setPackage(appPackageName);
                PackageManager pm = context.getPackageManager();
                List<ResolveInfo> infoList = pm.queryIntentActivities(intent, 0);
                if ((infoList != null) && (!infoList.isEmpty())) {
                    // Only the first match is used, so when an app has several launcher activities
                    // the PackageManager ordering decides which class name is returned. An empty
                    // string means none was found.
                    ResolveInfo info = infoList.get(0);
                    if ((info != null) && (info.activityInfo != null)) {
                        return info.activityInfo.name;
                    }
                }
            }
        }
        return className;
    }

    /**
     * SNF的app是否在运行
     */
    public static boolean isSNFAppRun() {
        return isSNFAppRun;
    }

    /**
     * Stores the flag that isSNFAppRun returns. No synchronization guards it.
     */
    public static void setSNFAppRun(boolean SNFAppRun) {
        isSNFAppRun = SNFAppRun;
    }

}
