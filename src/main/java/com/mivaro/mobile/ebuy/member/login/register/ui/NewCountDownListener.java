/*
 * Countdown listener for the verification page: when the countdown finishes it only records the
 * resend count on the activity, and each midway tick goes to onCountChanged.
 */
package com.mivaro.mobile.ebuy.member.login.register.ui;

import com.mivaro.mobile.ebuy.member.login.custom.verificationCode.RegetCodeButton;

/**
 * 验证码页倒计时：记下已重发次数，倒计时中途交给页面
 */
class NewCountDownListener implements RegetCodeButton.CountDownListener {

    private final Register2NewActivity activity;

    NewCountDownListener(Register2NewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCountFinished(int frequency) {
        activity.frequency = frequency;
    }

    @Override
    public void onCountMidway(int frequency) {
        activity.onCountChanged(frequency);
    }
}
