/*
 * Click handler for resending: each tap calls requestSmsCode on the verification page, and the
 * listener adds no limit of its own.
 */
package com.mivaro.mobile.ebuy.member.login.register.ui;

import android.view.View;

/**
 * 验证码页：重新获取短信验证码
 */
class NewResendClickListener implements View.OnClickListener {

    private final Register2NewActivity activity;

    NewResendClickListener(Register2NewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.requestSmsCode();
    }
}
