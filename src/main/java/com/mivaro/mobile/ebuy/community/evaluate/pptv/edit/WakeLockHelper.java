/*
 * Keeps the screen on and bright for one context by holding at most one wake lock, which is
 * created and acquired on the first acquireWakeLock call and let go by releaseWakeLock.
 */
package com.mivaro.mobile.ebuy.community.evaluate.pptv.edit;

import android.content.Context;
import android.os.PowerManager;

/**
 * 唤醒锁，用于保持屏幕常亮
 *
 */
public class WakeLockHelper {
    private Context context;
    private PowerManager.WakeLock wakeLock;

    public WakeLockHelper(Context context) {
        super();
        this.context = context;
    }

    /**
     * 不允许屏幕变暗或锁屏
     */
    @SuppressWarnings("deprecation")
    public void acquireWakeLock() {
        // While a lock is held, further acquire calls do nothing, so a single release frees it.
        if (wakeLock == null) {
            PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
            wakeLock = powerManager.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK | PowerManager.ON_AFTER_RELEASE,
                    "---PPYSDK---");
            wakeLock.acquire();
        }
    }

    /**
     * 释放设备电源锁
     */
    public void releaseWakeLock() {
        if (wakeLock != null) {
            wakeLock.release();
            // Clearing the field lets a later acquire create and take a fresh lock.
            wakeLock = null;
        }
    }

}
