package com.mivaro.mobile.pinbuy.business.view.countdown;

/**
 * 共用一个倒计时的控件：倒计时每跳一次都会通知到每个控件
 */
public interface PinCountDownCallback {

    /**
     * @param millisUntilFinished 倒计时剩余毫秒数
     */
    void onTick(long millisUntilFinished);
}
