/*
 * Keeps a static, synchronized list of open activities so all of them can be finished in one call.
 */
package com.mivaro.mobile.epa.bankcard.common;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * 本模块已打开的Activity，需要登录时一并关闭
 */
public class ActivityRegistry {

    private static final List<Activity> activities = new ArrayList<Activity>();

    public static synchronized void register(Activity activity) {
        // Null and already registered activities are ignored, so each appears at most once.
        if (activity != null && !activities.contains(activity)) {
            activities.add(activity);
        }
    }

    public static synchronized void unregister(Activity activity) {
        activities.remove(activity);
    }

    /**
     * 关闭本模块所有页面
     */
    public static synchronized void finishAll() {
        // Iterates over a copy and clears the list first, so it is empty afterwards even for
        // activities that never unregister, and ones already finishing are skipped.
        List<Activity> opened = new ArrayList<Activity>(activities);
        activities.clear();
        for (Activity activity : opened) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }
}
