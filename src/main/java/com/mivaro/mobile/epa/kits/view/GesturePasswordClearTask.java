/*
 * Timer task that resets a GesturePasswordView. It uses postInvalidate because a TimerTask runs on
 * the timer's own thread.
 */
package com.mivaro.mobile.epa.kits.view;

import java.util.TimerTask;

/**
 * 延时清除手势密码
 */
class GesturePasswordClearTask extends TimerTask {

    private final GesturePasswordView view;

    GesturePasswordClearTask(GesturePasswordView view) {
        this.view = view;
    }

    @Override
    public void run() {
        view.reset();
        view.postInvalidate();
    }
}
