/*
 * Waits out a countdown, then focuses an EditText and asks for the soft keyboard, so the keyboard
 * appears only after the delay given to the constructor.
 */
package com.mivaro.mobile.paysdk.pay.common.utils;

import android.content.Context;
import android.os.CountDownTimer;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * 延时弹出数字键盘（页面切换动画结束后再弹出）
 */
public class NumberSoftShowTimer extends CountDownTimer {

    private final EditText editText;

    public NumberSoftShowTimer(long millisInFuture, long countDownInterval, EditText editText) {
        super(millisInFuture, countDownInterval);
        this.editText = editText;
    }

    /**
     * Ticks need no work; only the end of the countdown matters.
     */
    @Override
    public void onTick(long millisUntilFinished) {
    }

    @Override
    public void onFinish() {
        // Focus comes first because showSoftInput targets the view that currently has focus.
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // SHOW_IMPLICIT is a request that the system may decline.
            imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
        }
    }
}
