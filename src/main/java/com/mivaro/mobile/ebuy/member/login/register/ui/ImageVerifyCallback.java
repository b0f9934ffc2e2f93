/*
 * Stores the accepted image code and uuid on the registration activity, then requests the voice
 * code; the fields are set first so they hold the new values during that request.
 */
package com.mivaro.mobile.ebuy.member.login.register.ui;

/**
 * 注册验证码页：图片验证码通过后带着它重新获取语音验证码
 */
class ImageVerifyCallback implements ImageVerifyDialog.VerifyListener {

    private final Register2Activity activity;

    ImageVerifyCallback(Register2Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onVerify(String code, String uuid) {
        activity.code = code;
        activity.uuid = uuid;
        activity.requestVoiceCode();
    }
}
