/*
 * Turns a tap on the get-code button into onGetCodeClick on the view's current listener; with no
 * listener the tap does nothing, and sending is left to the listener.
 */
package com.mivaro.mobile.ebuy.member.login.custom.view;

import android.view.View;

/**
 * 点击获取验证码按钮时告知监听器，由监听器发送验证码
 */
class GetCheckCodeClickListener implements View.OnClickListener {

    private final CustomPhoneVerifyCodeView view;

    GetCheckCodeClickListener(CustomPhoneVerifyCodeView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        if (view.mLoginPhoneVerifyCodeListener != null) {
            view.mLoginPhoneVerifyCodeListener.onGetCodeClick();
        }
    }
}
