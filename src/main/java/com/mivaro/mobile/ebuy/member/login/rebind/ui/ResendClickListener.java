/*
 * Sends a tap on the resend control to the activity's requestSmsCode; this listener adds no guard
 * against repeated taps.
 */
package com.mivaro.mobile.ebuy.member.login.rebind.ui;

import android.view.View;

/**
 * 验证手机页：重新获取短信验证码
 */
class ResendClickListener implements View.OnClickListener {

    private final RebindVerifyPhoneActivity activity;

    ResendClickListener(RebindVerifyPhoneActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.requestSmsCode();
    }
}
