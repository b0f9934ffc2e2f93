/*
 * On a tap, requests a voice code and at once swaps the voice entry for the success layout and
 * starts the dialing animation, without waiting for the request's result.
 */
package com.mivaro.mobile.ebuy.member.login.register.ui;

import android.view.View;

/**
 * 注册验证码页：获取语音验证码，显示拨号提示
 */
class VoiceCodeClickListener implements View.OnClickListener {

    private final Register2Activity activity;

    VoiceCodeClickListener(Register2Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.requestVoiceCode();
        activity.voiceCodeLayout.setVisibility(View.GONE);
        activity.voiceCodeSuccessLayout.setVisibility(View.VISIBLE);
        activity.startDialingAnimation();
    }
}
