/*
 * Sets the password field to a password input type when the switch is on and to plain text when it
 * is off, then moves the cursor to the end.
 */
package com.mivaro.mobile.ebuy.member.login.register.ui;

import android.text.Editable;
import android.text.InputType;
import android.text.Selection;

import com.mivaro.mobile.ebuy.member.login.custom.SwitchButtonView;

/**
 * 注册验证码页：切换密码明文/密文显示，光标留在末尾
 */
class PasswordShowSwitchListener implements SwitchButtonView.StateListener {

    private final Register2Activity activity;

    PasswordShowSwitchListener(Register2Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onStateChanged(boolean on) {
        if (on) {
            activity.passwordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        } else {
            activity.passwordInput.setInputType(InputType.TYPE_CLASS_TEXT);
        }
        Editable text = activity.passwordInput.getText();
        // The cursor goes after the last character, for example index 8 for an eight-character
        // password.
        Selection.setSelection(text, text.length());
    }
}
