/*
 * Feeds countdown events back to the registration page. At midway the current send count picks
 * which voice layouts show, and at the end the page stores the next round's count: a finished
 * count of 1 stores 2.
 */
package com.mivaro.mobile.ebuy.member.login.register.ui;

import com.mivaro.mobile.ebuy.member.login.custom.verificationCode.RegetCodeButton;

/**
 * 注册验证码页倒计时：倒计时过半时按已发送次数显示语音验证码入口，结束时记下下一轮的次数
 */
class VoiceCountDownListener implements RegetCodeButton.CountDownListener {

    private final Register2Activity activity;

    VoiceCountDownListener(Register2Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onCountFinished(int frequency) {
        activity.frequency = frequency + 1;
    }

    @Override
    public void onCountMidway(int frequency) {
        activity.showVoiceLayouts(frequency);
    }
}
