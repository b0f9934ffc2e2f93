/*
 * Runs a countdown on a send-code button. On each tick the button is disabled and shows the
 * remaining whole seconds; when the count ends it gets back its original text and is enabled
 * again.
 */
package com.mivaro.mobile.paysdk.pay.common.utils;

import android.os.CountDownTimer;
import android.widget.TextView;

/**
 * 获取短信验证码按钮的倒计时：计时中按钮不可点，显示剩余秒数；结束后恢复原文字并可点
 */
public class TimeCount extends CountDownTimer {

    private final TextView button;
    private final CharSequence originalText;

    public TimeCount(long millisInFuture, long countDownInterval, TextView button) {
        super(millisInFuture, countDownInterval);
        this.button = button;
        // The text captured here is what onFinish restores.
        this.originalText = button.getText();
    }

    @Override
    public void onTick(long millisUntilFinished) {
        button.setEnabled(false);
        // Integer division rounds down, so 59800 ms shows "59s".
        button.setText((millisUntilFinished / 1000) + "s");
    }

    @Override
    public void onFinish() {
        button.setText(originalText);
        button.setEnabled(true);
    }
}
