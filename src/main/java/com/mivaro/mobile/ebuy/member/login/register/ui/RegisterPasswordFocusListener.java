/*
 * Calls updateSubmitState on the password page only when the field loses focus; gaining focus is
 * ignored.
 */
package com.mivaro.mobile.ebuy.member.login.register.ui;

import android.view.View;

/**
 * 设置密码页：失去焦点时按当前输入刷新提交按钮
 */
class RegisterPasswordFocusListener implements View.OnFocusChangeListener {

    private final RegisterPasswordActivity activity;

    RegisterPasswordFocusListener(RegisterPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (!hasFocus) {
            activity.updateSubmitState();
        }
    }
}
