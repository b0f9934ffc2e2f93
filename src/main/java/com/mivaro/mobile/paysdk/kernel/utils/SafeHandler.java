/*
 * Handler that keeps its Activity only through a SoftReference, so queued messages do not hold the
 * Activity strongly.
 */
package com.mivaro.mobile.paysdk.kernel.utils;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import java.lang.ref.SoftReference;

/**
 * @Description: 安全的Handler
 */
public class SafeHandler extends Handler {
    public static String TAG = "SafeHandler";

    private SoftReference<Activity> activityRef;

/**
 * 
 * 构造
 *
 * @param activity
 */
    public SafeHandler(Activity activity) {
        activityRef = new SoftReference<Activity>(activity);
    }



/**
 * 
 * 处理消息
 *
 * @param msg
 */
    public void handleMessage(Message msg) {
        // Logs an error when the Activity has been reclaimed or is finishing; in all cases the
        // message is otherwise ignored here.
        Activity activity = activityRef.get();
        if (activity == null || activity.isFinishing()) {
            LogUtil.error(TAG, "activity is destory!");
        }
    }
}
