/*
 * Passes the get-code button's countdown events to the view's login listener: the midway point
 * becomes onGetCodeFailed and the end becomes onGetCode, each skipped when no listener is set.
 */
package com.mivaro.mobile.ebuy.member.login.custom.view;

import com.mivaro.mobile.ebuy.member.login.custom.verificationCode.RegetCodeButton;

/**
 * 获取验证码按钮的倒计时：过去20秒仍在等待时告知监听器验证码未到（可改用语音验证码），
 * 倒计时结束时告知可重新获取
 */
class CheckCodeCountDownListener implements RegetCodeButton.CountDownListener {

    private final CustomPhoneVerifyCodeView view;

    CheckCodeCountDownListener(CustomPhoneVerifyCodeView view) {
        this.view = view;
    }

    @Override
    public void onCountFinished(int frequency) {
        // The listener field is read on each event, so a listener set later still receives events.
        if (view.mLoginPhoneVerifyCodeListener != null) {
            view.mLoginPhoneVerifyCodeListener.onGetCode(frequency);
        }
    }

    @Override
    public void onCountMidway(int frequency) {
        if (view.mLoginPhoneVerifyCodeListener != null) {
            view.mLoginPhoneVerifyCodeListener.onGetCodeFailed(frequency);
        }
    }
}
