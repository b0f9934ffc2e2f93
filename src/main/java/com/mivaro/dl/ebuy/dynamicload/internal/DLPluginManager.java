package com.mivaro.dl.ebuy.dynamicload.internal;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import java.util.HashSet;
import java.util.Set;

/**
 * 插件页面的启动。插件的宿主程序不在本应用中：插件的页面与应用一起编译，
 * launchPlugin在本应用内按类名启动DLIntent指定的页面；该类不在应用中时不启动。
 */
public class DLPluginManager {
    private static final String TAG = "DLPluginManager";

    private static DLPluginManager sInstance;
    private static int sLargeNotifDrawableId;
    private static int sSmallNotifDrawableId;
    private static int sSmallNotifDrawableTrId;

    private final Context mContext;
    private final Set<String> mLaunchedPackages = new HashSet<String>();

    private DLPluginManager(Context context) {
        mContext = context.getApplicationContext() == null ? context : context.getApplicationContext();
    }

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
        if (pluginClass == null) {
            Log.e(TAG, "no plugin class, plugin: " + pluginPath);
            return;
        }
        Class<?> clazz;
        try {
            clazz = Class.forName(pluginClass, false, mContext.getClassLoader());
        } catch (ClassNotFoundException e) {
            Log.e(TAG, "plugin class not found: " + pluginClass + ", plugin: " + pluginPath);
            return;
        }
        if (!Activity.class.isAssignableFrom(clazz)) {
            Log.e(TAG, "plugin class is not an activity: " + pluginClass);
            return;
        }
        intent.setClassName(context, pluginClass);
        if (intent.getPluginPackage() != null) {
            synchronized (mLaunchedPackages) {
                mLaunchedPackages.add(intent.getPluginPackage());
            }
        }
        context.startActivity(intent);
    }

    /**
     * 已启动过的插件包名
     */
    public Set<String> getLaunchedPackages() {
        synchronized (mLaunchedPackages) {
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
