/*
 * Shows the code field's delete button only while the field has focus and holds text, and hides it
 * as soon as focus leaves, whatever the content.
 */
package com.mivaro.mobile.ebuy.member.login.register.ui;

import android.view.View;

/**
 * 注册验证码页：验证码框有焦点且有输入时才显示删除按钮
 */
class CheckCodeFocusListener implements View.OnFocusChangeListener {

    private final Register2Activity activity;

    CheckCodeFocusListener(Register2Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        boolean show = hasFocus && activity.checkCodeInput.length() > 0;
        activity.checkCodeDeleteView.setVisibility(show ? View.VISIBLE : View.GONE);
    }
}
