/*
 * After every edit of the password field, this recomputes whether the password is acceptable,
 * toggles the delete button and asks the activity to refresh the submit button.
 */
package com.mivaro.mobile.ebuy.member.login.register.ui;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * 注册验证码页：密码为6~20位才算填好，有输入时显示删除按钮
 */
class PasswordWatcher implements TextWatcher {

    private final Register2Activity activity;

    PasswordWatcher(Register2Activity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // The check uses the raw length, not a trimmed one, so spaces count: lengths 6 and 20 pass
        // while 5 and 21 fail.
        activity.passwordValid = s.length() >= 6 && s.length() <= 20;
        activity.passwordDeleteView.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
        activity.updateSubmitButton();
    }
}
