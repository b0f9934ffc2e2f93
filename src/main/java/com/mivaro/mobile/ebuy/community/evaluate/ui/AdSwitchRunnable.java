/*
 * Sends the next-ad message and then reposts itself after INTERVAL_MS. The cycle keeps going until
 * the runnable is removed or adCount is one or less when it runs.
 */
package com.mivaro.mobile.ebuy.community.evaluate.ui;

/**
 * 顶部活动图每 3 秒翻一张；只有一张时不翻
 */
class AdSwitchRunnable implements Runnable {

    static final long INTERVAL_MS = 3000L;

    private final WaitEvaluateListActivity activity;

    AdSwitchRunnable(WaitEvaluateListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.adCount > 1) {
            activity.mainHandler.sendEmptyMessage(AdSwitchHandler.MSG_NEXT);
            activity.mainHandler.postDelayed(this, INTERVAL_MS);
        }
    }
}
