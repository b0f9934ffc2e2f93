/*
 * Switches the password field between plain and masked text when the switch button changes state,
 * reading and writing the activity's passwordInput directly.
 */
package com.mivaro.mobile.ebuy.member.login.register.ui;

import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;

import com.mivaro.mobile.ebuy.member.login.custom.SwitchButtonView;

/**
 * 设置密码页：切换密码明文显示，光标留在末尾
 */
class RegisterPasswordToggleListener implements SwitchButtonView.StateListener {

    private final RegisterPasswordActivity activity;

    RegisterPasswordToggleListener(RegisterPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStateChanged(boolean isShow) {
        activity.passwordInput.setTransformationMethod(isShow ? HideReturnsTransformationMethod.getInstance()
                : PasswordTransformationMethod.getInstance());
        // Puts the cursor after the last character once the display mode has changed, so typing
        // continues at the end.
        activity.passwordInput.setSelection(activity.passwordInput.getText().length());
    }
}
