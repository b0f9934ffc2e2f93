/*
 * Closes the scan page after five minutes without activity. Each onActivity call restarts the
 * countdown, and shutdown cancels it.
 */
package com.mivaro.mobile.ebuy.barcode.zxing;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

/**
 * 扫码页长时间无操作（5分钟）时关闭页面
 */
public class InactivityTimer {

    /**
     * 5 × 60 × 1000 = 300,000 ms.
     */
    private static final long INACTIVITY_DELAY_MS = 5 * 60 * 1000L;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable finisher;

    public InactivityTimer(final Activity activity) {
        finisher = new Runnable() {
            @Override
            public void run() {
                activity.finish();
            }
        };
        // The countdown starts as soon as the timer is built.
        onActivity();
    }

    public void onActivity() {
        // Removing before posting keeps at most one pending finish, so each call pushes the
        // deadline five minutes past now.
        handler.removeCallbacks(finisher);
        handler.postDelayed(finisher, INACTIVITY_DELAY_MS);
    }

    public void shutdown() {
        // Without this call the pending runnable would still call finish on the activity once the
        // delay ends.
        handler.removeCallbacks(finisher);
    }
}
