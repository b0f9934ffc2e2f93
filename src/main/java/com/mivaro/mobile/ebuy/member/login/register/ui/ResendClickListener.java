/*
 * Sends a tap on the resend control to the registration page's requestSmsCode, which fetches a new
 * SMS code.
 */
package com.mivaro.mobile.ebuy.member.login.register.ui;

import android.view.View;

/**
 * 注册验证码页：重新获取短信验证码
 */
class ResendClickListener implements View.OnClickListener {

    private final Register2Activity activity;

    ResendClickListener(Register2Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.requestSmsCode();
    }
}
