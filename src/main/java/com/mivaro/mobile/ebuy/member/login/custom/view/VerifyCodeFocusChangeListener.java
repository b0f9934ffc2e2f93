/*
 * Passes each focus gain or loss of the code input to the view's listener as onCodeFocusChanged;
 * the listener is read each time and nothing happens while it is null.
 */
package com.mivaro.mobile.ebuy.member.login.custom.view;

import android.view.View;

/**
 * 短信验证码输入框焦点变化时告知监听器
 */
class VerifyCodeFocusChangeListener implements View.OnFocusChangeListener {

    private final CustomPhoneVerifyCodeView view;

    VerifyCodeFocusChangeListener(CustomPhoneVerifyCodeView view) {
        this.view = view;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (view.mLoginPhoneVerifyCodeListener != null) {
            view.mLoginPhoneVerifyCodeListener.onCodeFocusChanged(hasFocus);
        }
    }
}
