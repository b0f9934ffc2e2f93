/*
 * Tracks whether the set-password field holds any text. After each edit it stores that flag on the
 * activity and then refreshes the submit button.
 */
package com.mivaro.mobile.ebuy.member.login.register.ui;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

/**
 * 设置密码页：输入了密码才可提交
 */
class RegisterPasswordTextWatcher implements TextWatcher {

    private final RegisterPasswordActivity activity;

    RegisterPasswordTextWatcher(RegisterPasswordActivity activity) {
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
        // Only emptiness is checked here, so any non-empty text counts as valid, even a single
        // character.
        activity.passwordValid = !TextUtils.isEmpty(s);
        activity.updateSubmitState();
    }
}
