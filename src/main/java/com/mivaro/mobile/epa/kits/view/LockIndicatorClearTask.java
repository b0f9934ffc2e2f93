/*
 * Timer task that resets a LockIndicatorView. It uses postInvalidate because a TimerTask runs on
 * the timer's own thread.
 */
package com.mivaro.mobile.epa.kits.view;

import java.util.TimerTask;

/**
 * 延时清除手势指示
 */
class LockIndicatorClearTask extends TimerTask {

    private final LockIndicatorView view;

    LockIndicatorClearTask(LockIndicatorView view) {
        this.view = view;
    }

    @Override
    public void run() {
        view.reset();
        view.postInvalidate();
    }
}
