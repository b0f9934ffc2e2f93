/*
 * Runnable form of the step a courier page takes after a submission: calling openWaitEvaluateList
 * with 1.
 */
package com.mivaro.mobile.ebuy.community.evaluate.ui;

/**
 * 刚评价完配送员时按返回：回到待评价列表的配送员页
 */
class BackDelayRunnable implements Runnable {

    private final CourierMainPageActivity activity;

    BackDelayRunnable(CourierMainPageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.openWaitEvaluateList(1);
    }
}
