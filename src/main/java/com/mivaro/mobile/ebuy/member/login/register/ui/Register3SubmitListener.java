/*
 * Click handler that forwards each tap to the password page's submitPassword.
 */
package com.mivaro.mobile.ebuy.member.login.register.ui;

import android.view.View;

/**
 * 密码注册页：提交密码
 */
class Register3SubmitListener implements View.OnClickListener {

    private final Register3Activity activity;

    Register3SubmitListener(Register3Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.submitPassword();
    }
}
