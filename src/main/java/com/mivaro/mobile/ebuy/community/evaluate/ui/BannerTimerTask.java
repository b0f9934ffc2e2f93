/*
 * Each tick only sends MSG_ROTATE to the activity's uiHandler, leaving the banner change to that
 * handler rather than doing it on the timer's thread.
 */
package com.mivaro.mobile.ebuy.community.evaluate.ui;

import java.util.TimerTask;

/**
 * 轮播计时器的一下，在计时器线程上运行，交给主线程去换
 */
class BannerTimerTask extends TimerTask {

    private final CourierMainPageActivity activity;

    BannerTimerTask(CourierMainPageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.uiHandler.sendEmptyMessage(UiHandler.MSG_ROTATE);
    }
}
