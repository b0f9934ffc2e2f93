/*
 * Hides the ad area and stops its rotation.
 */
package com.mivaro.mobile.ebuy.community.evaluate.ui;

import android.view.View;

/**
 * 关掉顶部的活动图，也不再翻页
 */
class CloseAdClickListener implements View.OnClickListener {

    private final WaitEvaluateListActivity activity;

    CloseAdClickListener(WaitEvaluateListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The pending switch runnable is removed first, because hiding the layout alone would
        // leave it reposting itself every interval.
        activity.mainHandler.removeCallbacks(activity.autoSwitchRunnable);
        activity.adLayout.setVisibility(View.GONE);
    }
}
