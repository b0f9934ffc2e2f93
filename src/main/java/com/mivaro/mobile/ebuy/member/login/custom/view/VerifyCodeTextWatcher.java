/*
 * Reports each finished edit of the code input to the view's listener through onCodeTextChanged,
 * passing the live Editable; the other two TextWatcher hooks are empty.
 */
package com.mivaro.mobile.ebuy.member.login.custom.view;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * 短信验证码输入变化时告知监听器
 */
class VerifyCodeTextWatcher implements TextWatcher {

    private final CustomPhoneVerifyCodeView view;

    VerifyCodeTextWatcher(CustomPhoneVerifyCodeView view) {
        this.view = view;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // While no listener is set, edits are ignored.
        if (view.mLoginPhoneVerifyCodeListener != null) {
            view.mLoginPhoneVerifyCodeListener.onCodeTextChanged(s);
        }
    }
}
