/*
 * Handler that holds its activity through a soft reference and, when the activity is gone or
 * finishing, logs and drops the message.
 */
package com.mivaro.mobile.epa.epatrustloginandroid.helper;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.mivaro.mobile.epa.kits.utils.LogUtils;

import java.lang.ref.SoftReference;

public class SafeActivityHandler extends Handler {
    public static String TAG = "SafeHandler";
    /**
     * A soft reference lets the activity be reclaimed while messages are still queued.
     */
    private SoftReference<Activity> activityRef;

    public SafeActivityHandler(Activity activity) {
        activityRef = new SoftReference<Activity>(activity);
    }

    @Override
    public void handleMessage(Message msg) {
        Activity activity = activityRef.get();
        if (activity == null || activity.isFinishing()) {
            LogUtils.d(TAG, "activity is destory!");
            return;
        }


    }
}
