/*
 * A process-wide singleton holding the application context resolves a plugin class by name through
 * the app's class loader and starts it as an activity or service inside this app. It records the
 * package names of launched plugins, which DLUtils.isPluginShowing reads, and maps loaded archive
 * paths to their package info. The file helpers derive version-suffixed names under the private
 * plugins directory and delete files that carry another version suffix.
 */
package com.mivaro.dl.ebuy.dynamicload.internal;

import android.app.Activity;
import android.app.Service;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.util.Log;

import com.mivaro.dl.ebuy.dynamicload.utils.DLUtils;

import java.io.File;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * 插件页面的启动。插件的宿主程序不在本应用中：插件的页面与应用一起编译，
 * launchPlugin在本应用内按类名启动DLIntent指定的页面；该类不在应用中时不启动。
 * 插件文件存于应用的plugins目录，文件名带应用版本后缀；loadApk只登记文件的包信息。
 */
public class DLPluginManager {
    private static final String TAG = "DLPluginManager";

    private static DLPluginManager sInstance;
    /**
     * Notification icon ids, set and read statically; they stay 0 until a setter is called.
     */
    private static int sLargeNotifDrawableId;
    private static int sSmallNotifDrawableId;
    private static int sSmallNotifDrawableTrId;

    private final Context mContext;
    private final Set<String> mLaunchedPackages = new HashSet<String>();
    private final Map<String, PackageInfo> mLoadedPackages = new HashMap<String, PackageInfo>();

    private DLPluginManager(Context context) {
        // The application context is kept so the singleton does not hold on to an activity; the
        // passed context is used only when it has no application context.
        mContext = context.getApplicationContext() == null ? context : context.getApplicationContext();
    }

    /**
     * Only the first call's context is used; later calls return the same instance whatever context
     * they pass.
     */
    public static synchronized DLPluginManager getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new DLPluginManager(context);
        }
        return sInstance;
    }

    /**
     * @param pluginPath 插件文件名，插件页面在应用内时不需要
     */
    public void launchPlugin(Context context, DLIntent intent, String pluginPath) {
        String pluginClass = intent.getPluginClass();
        // Each failed check logs an error and returns without starting anything.
        if (pluginClass == null) {
            Log.e(TAG, "no plugin class, plugin: " + pluginPath);
            return;
        }
        Class<?> clazz;
        try {
            // Passing false for initialize loads the class without running its static
            // initialisers; here it is only inspected.
            clazz = Class.forName(pluginClass, false, mContext.getClassLoader());
        } catch (ClassNotFoundException e) {
            Log.e(TAG, "plugin class not found: " + pluginClass + ", plugin: " + pluginPath);
            return;
        }
        if (!Activity.class.isAssignableFrom(clazz)) {
            Log.e(TAG, "plugin class is not an activity: " + pluginClass);
            return;
        }
        // The component is set to the class name inside the caller's package, so the activity must
        // be declared in this app's manifest.
        intent.setClassName(context, pluginClass);
        // Only intents that carry a package are recorded; this set drives isPluginShowing.
        if (intent.getPluginPackage() != null) {
            synchronized (mLaunchedPackages) {
                mLaunchedPackages.add(intent.getPluginPackage());
            }
        }
        context.startActivity(intent);
    }

    public void startPluginService(Context context, DLIntent intent) {
        String pluginClass = intent.getPluginClass();
        try {
            // A class that is missing and a class that is not a Service both end in the same error
            // log.
            Class<?> clazz = Class.forName(pluginClass, false, mContext.getClassLoader());
            if (Service.class.isAssignableFrom(clazz)) {
                intent.setClassName(context, pluginClass);
                context.startService(intent);
                return;
            }
        } catch (ClassNotFoundException e) {
            // reported below
        }
        Log.e(TAG, "plugin service not found: " + pluginClass);
    }

    /**
     * 插件文件名加上应用版本后缀，如"libx.apk"在版本1.2中为"libx_1.2.apk"
     */
    public String changeToVersionSuffixName(String apkName) {
        // Names that already carry the suffix come back unchanged, so applying this twice is
        // harmless. Everything from the last ".apk" onward is replaced, and a name without ".apk"
        // gets the suffix appended; for example, "libx" becomes "libx_1.2.apk".
        String suffix = "_" + getVersionName() + ".apk";
        if (apkName.endsWith(suffix)) {
            return apkName;
        }
        int index = apkName.lastIndexOf(".apk");
        String baseName = index >= 0 ? apkName.substring(0, index) : apkName;
        return baseName + suffix;
    }

    /**
     * 插件文件在plugins目录中的完整路径
     */
    public String soToApk(Context context, String soName) {
        // getDir creates the private plugins directory if it does not exist yet.
        return new File(context.getDir("plugins", Context.MODE_PRIVATE), changeToVersionSuffixName(soName)).getAbsolutePath();
    }

    /**
     * @return 插件文件的版本号，文件不可读时为-1
     */
    public int getPackageVersionCode(String apkPath) {
        PackageInfo info = DLUtils.getPackageInfo(mContext, apkPath);
        return info == null ? -1 : info.versionCode;
    }

    /**
     * Only records the archive's package info under its path; no code from the file is loaded.
     */
    public void loadApk(String apkPath) {
        PackageInfo info = DLUtils.getPackageInfo(mContext, apkPath);
        if (info == null) {
            Log.e(TAG, "not a plugin file: " + apkPath);
            return;
        }
        synchronized (mLoadedPackages) {
            // Loading the same path again replaces the earlier entry.
            mLoadedPackages.put(apkPath, info);
        }
    }

    public void removePluginPackage(String apkPath) {
        synchronized (mLoadedPackages) {
            mLoadedPackages.remove(apkPath);
        }
    }

    /**
     * 删除plugins目录中其他版本的插件文件
     */
    public void clearPluginOldCache() {
        File[] files = mContext.getDir("plugins", Context.MODE_PRIVATE).listFiles();
        // listFiles returns null when the directory cannot be listed; nothing is deleted then.
        if (files == null) {
            return;
        }
        String suffix = "_" + getVersionName() + ".apk";
        for (File file : files) {
            // Every regular file not ending in the current version suffix is deleted, whatever its
            // name, while subdirectories are left alone. A failed delete is logged and the loop
            // continues.
            if (file.isFile() && !file.getName().endsWith(suffix) && !file.delete()) {
                Log.e(TAG, "delete old plugin failure: " + file);
            }
        }
    }

    private String getVersionName() {
        try {
            return mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0).versionName;
        } catch (Exception e) {
            // Falls back to "0" when the version cannot be read, giving names such as
            // "libx_0.apk".
            return "0";
        }
    }

    /**
     * 已启动过的插件包名
     */
    public Set<String> getLaunchedPackages() {
        synchronized (mLaunchedPackages) {
            // Returns a copy taken under the lock, so callers can iterate it without locking.
            return new HashSet<String>(mLaunchedPackages);
        }
    }

    public static void setNotificationIconId(int largeNotifDrawableId, int smallNotifDrawableId) {
        sLargeNotifDrawableId = largeNotifDrawableId;
        sSmallNotifDrawableId = smallNotifDrawableId;
    }

    public static void setSmallNotifDrawableTrId(int smallNotifDrawableTrId) {
        sSmallNotifDrawableTrId = smallNotifDrawableTrId;
    }

    public static int getLargeNotifDrawableId() {
        return sLargeNotifDrawableId;
    }

    public static int getSmallNotifDrawableId() {
        return sSmallNotifDrawableId;
    }
}
