/*
 * Handler that holds its activity through a SoftReference, so queued messages do not keep the
 * activity strongly reachable. handleMessage only looks the activity up and logs a warning when it
 * is gone or finishing.
 */
package com.mivaro.mobile.paysdk.pay.common.utils;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.mivaro.mobile.paysdk.kernel.utils.LogUtil;

import java.lang.ref.SoftReference;

/**
 * 以软引用持有Activity的Handler
 */
public class SdkSafeHandler extends Handler {

    public static String TAG = "SafeHandler";

    private SoftReference<Activity> srActivity;

    public SdkSafeHandler(Activity activity) {
        srActivity = new SoftReference<Activity>(activity);
    }

    @Override
    public void handleMessage(Message msg) {
        Activity activity = srActivity.get();
        if (activity == null || activity.isFinishing()) {
            LogUtil.warn(TAG, "activity is destory!");
        }
    }
}
