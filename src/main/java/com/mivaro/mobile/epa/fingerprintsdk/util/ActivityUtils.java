/*
 * Treats a null or finishing Activity as unusable for starting new screens.
 */
package com.mivaro.mobile.epa.fingerprintsdk.util;

import android.app.Activity;

/**
 * Activity 工具类
 */
public class ActivityUtils {

    public static boolean isActivityUnusable(Activity activity) {
        return (activity == null || activity.isFinishing());
    }

}
