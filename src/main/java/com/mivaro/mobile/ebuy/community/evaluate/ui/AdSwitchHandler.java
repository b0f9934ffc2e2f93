/*
 * Moves the ad gallery one step, to the position after the last one AdSelectedListener recorded.
 */
package com.mivaro.mobile.ebuy.community.evaluate.ui;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * 翻到当前活动图的下一张
 */
class AdSwitchHandler extends Handler {

    static final int MSG_NEXT = 1;

    private final WaitEvaluateListActivity activity;

    AdSwitchHandler(WaitEvaluateListActivity activity, Looper looper) {
        super(looper);
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // Skips the step once the activity is finishing or has no gallery, since a queued message
        // can still arrive after that.
        if (msg.what == MSG_NEXT && activity.gallery != null && !activity.isFinishing()) {
            activity.gallery.setSelection(activity.pendingIndex + 1, true);
        }
    }
}
