/*
 * Forwards a tap on the set-password page's submit button straight to the activity's
 * submitPassword, and holds no state of its own.
 */
package com.mivaro.mobile.ebuy.member.login.register.ui;

import android.view.View;

/**
 * 设置密码页：提交密码
 */
class RegisterPasswordSubmitListener implements View.OnClickListener {

    private final RegisterPasswordActivity activity;

    RegisterPasswordSubmitListener(RegisterPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.submitPassword();
    }
}
