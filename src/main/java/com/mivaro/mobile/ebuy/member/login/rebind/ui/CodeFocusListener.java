/*
 * Refreshes the submit button on the phone verification page whenever the code input loses focus;
 * gaining focus does nothing.
 */
package com.mivaro.mobile.ebuy.member.login.rebind.ui;

import android.view.View;

/**
 * 验证手机页：验证码输入框失去焦点时刷新提交按钮
 */
class CodeFocusListener implements View.OnFocusChangeListener {

    private final RebindVerifyPhoneActivity activity;

    CodeFocusListener(RebindVerifyPhoneActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (!hasFocus) {
            activity.updateSubmitButton();
        }
    }
}
