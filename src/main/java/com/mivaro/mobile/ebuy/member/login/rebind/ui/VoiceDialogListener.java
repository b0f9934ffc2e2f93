/*
 * Receives the image code and its uuid once the image verification dialog accepts them, stores
 * both on the activity, then requests the voice code again.
 */
package com.mivaro.mobile.ebuy.member.login.rebind.ui;

import com.mivaro.mobile.ebuy.member.login.register.ui.ImageVerifyDialog;

/**
 * 验证手机页：图片验证码通过后带着它重新获取语音验证码
 */
class VoiceDialogListener implements ImageVerifyDialog.VerifyListener {

    private final RebindVerifyPhoneActivity activity;

    VoiceDialogListener(RebindVerifyPhoneActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onVerify(String code, String uuid) {
        // Both fields are written before requestVoiceCode runs, so anything that reads code or
        // uuid during that call sees the new values.
        activity.code = code;
        activity.uuid = uuid;
        activity.requestVoiceCode();
    }
}
