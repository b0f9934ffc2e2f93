/*
 * Tracks whether the app is in the foreground by counting activities that are started and not yet
 * stopped; only the start and stop callbacks matter. It reports anything only once INSTANCE is
 * registered with Application.registerActivityLifecycleCallbacks, and only activities started
 * after that are counted.
 */
package com.mivaro.mobile.epa.kits.utils;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * 记录应用是否在前台: 有处于 started 状态的页面即为前台
 */
public class ActivityLifecycleCallbackImpl implements Application.ActivityLifecycleCallbacks {

    private static final ActivityLifecycleCallbackImpl INSTANCE = new ActivityLifecycleCallbackImpl();

    /**
     * Moving from activity A to B, B starts before A stops, so the count briefly reaches 2 and
     * does not dip to 0 between them.
     */
    private int startedCount = 0;

    public static ActivityLifecycleCallbackImpl getInstance() {
        return INSTANCE;
    }

    public boolean isForeground() {
        return startedCount > 0;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
        startedCount++;
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // The floor at zero keeps the stop of an activity started before registration from driving
        // the count negative.
        if (startedCount > 0) {
            startedCount--;
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
