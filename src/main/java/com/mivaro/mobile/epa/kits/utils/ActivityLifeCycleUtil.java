/*
 * Decides whether a Context or Fragment is past the point where UI work should run on it. The
 * fragment checks build on the Activity check and also count null, detached or not-added
 * fragments.
 */
package com.mivaro.mobile.epa.kits.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Build;

/**
 * 页面生命周期判断
 */
public class ActivityLifeCycleUtil {

    /**
     * 非 Activity 的上下文, null, 或已结束/销毁的 Activity 都算已销毁
     */
    public static boolean isActivityDestory(Context context) {
        if (!(context instanceof Activity)) {
            return true;
        }
        Activity activity = (Activity) context;
        if (activity.isFinishing()) {
            return true;
        }
        // isDestroyed exists only from API 17, so older devices rely on isFinishing alone.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && activity.isDestroyed();
    }

    public static boolean isFragmentDestory(Activity activity, android.app.Fragment fragment) {
        // The activity is checked first, so a dead activity returns true even when the fragment is
        // still attached.
        return isActivityDestory(activity) || fragment == null || fragment.isDetached() || !fragment.isAdded();
    }

    public static boolean isFragmentDestory(Activity activity, android.support.v4.app.Fragment fragment) {
        return isActivityDestory(activity) || fragment == null || fragment.isDetached() || !fragment.isAdded();
    }
}
