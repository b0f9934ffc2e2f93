/*
 * When run, focuses the activity's verification code field and asks the input method to show the
 * soft keyboard for it.
 */
package com.mivaro.mobile.ebuy.member.login.register.ui;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

/**
 * 注册验证码页：页面打开后把焦点给验证码框并弹出键盘
 */
class DelayedFocusRunnable implements Runnable {

    private final Register2Activity activity;

    DelayedFocusRunnable(Register2Activity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // The run is skipped if the activity is finishing, so a late run does not touch a closing
        // page.
        if (activity.isFinishing()) {
            return;
        }
        activity.checkCodeInput.requestFocus();
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // getSystemService may return null, in which case focus still moves but no keyboard is
        // requested.
        if (imm != null) {
            imm.showSoftInput(activity.checkCodeInput, 0);
        }
    }
}
