/*
 * Each tap asks the activity for a voice code, then hides the voice-code entry view, shows the
 * success view and starts the dialing animation.
 */
package com.mivaro.mobile.ebuy.member.login.rebind.ui;

import android.view.View;

/**
 * 验证手机页：获取语音验证码，显示拨号提示
 */
class VoiceClickListener implements View.OnClickListener {

    private final RebindVerifyPhoneActivity activity;

    VoiceClickListener(RebindVerifyPhoneActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Nothing here checks the request's outcome, so the view swap and the animation always run
        // after it.
        activity.requestVoiceCode();
        activity.voiceCodeView.setVisibility(View.GONE);
        activity.voiceCodeSuccessView.setVisibility(View.VISIBLE);
        activity.playDialingAnimation();
    }
}
