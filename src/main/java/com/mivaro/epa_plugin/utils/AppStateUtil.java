/*
 * Caches whether the host app's process was in the foreground at the last init call, as "1" or
 * "0". getState returns that cached value without checking again.
 */
package com.mivaro.epa_plugin.utils;

import android.app.ActivityManager;
import android.content.Context;

import com.mivaro.epa_plugin.EPAFusionState;

import java.util.List;

/**
 * 宿主应用的前后台状态: 每次融合调用时记下, 信任登录时上送
 */
public class AppStateUtil {

    public static final String FOREGROUND = "1";
    public static final String BACKGROUND = "0";

    /**
     * Stays BACKGROUND until init runs, then holds the last sampled value between calls.
     */
    private static String state = BACKGROUND;

    public static void init() {
        state = isForeground(EPAFusionState.getAppContext()) ? FOREGROUND : BACKGROUND;
    }

    public static String getState() {
        return state;
    }

    /**
     * A null context, a missing service or process list, or no process named after the package all
     * count as background. The first matching process decides, and only IMPORTANCE_FOREGROUND
     * counts.
     */
    private static boolean isForeground(Context context) {
        if (context == null) {
            return false;
        }
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = manager == null ? null : manager.getRunningAppProcesses();
        if (processes == null) {
            return false;
        }
        for (ActivityManager.RunningAppProcessInfo process : processes) {
            if (process.processName.equals(context.getPackageName())) {
                return process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
            }
        }
        return false;
    }
}
