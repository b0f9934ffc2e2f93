/*
 * Passes a tap on the registration code page's submit button to submitRegister, where all checks
 * and requests happen.
 */
package com.mivaro.mobile.ebuy.member.login.register.ui;

import android.view.View;

/**
 * 注册验证码页：提交注册
 */
class SubmitClickListener implements View.OnClickListener {

    private final Register2Activity activity;

    SubmitClickListener(Register2Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.submitRegister();
    }
}
