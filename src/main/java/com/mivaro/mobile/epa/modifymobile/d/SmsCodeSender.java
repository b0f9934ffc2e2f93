/*
 * Drives a countdown on a TextView given through setTargetView, which must be called first.
 * startCountdown disables the view and writes the seconds left on each tick, and onFinish restores
 * the resend text and enables the view.
 */
package com.mivaro.mobile.epa.modifymobile.d;

import android.os.CountDownTimer;
import android.widget.TextView;

/**
 * 获取验证码按钮的 60 秒倒计时: 倒计时中按钮不可点并显示剩余秒数, 结束后显示重发文字
 */
public class SmsCodeSender {

    private static final int SECONDS = 60;

    private TextView targetView;
    private String resendText = "获取验证码";
    private int remainingSeconds = SECONDS;
    private CountDownTimer timer;

    public void setTargetView(TextView view) {
        targetView = view;
    }

    public void setResendText(String text) {
        resendText = text;
    }

    /**
     * 未在倒计时时为 60
     */
    public int getRemainingSeconds() {
        return remainingSeconds;
    }

    public void startCountdown() {
        // Cancels any running timer, so only one countdown updates the view.
        cancelCountdown();
        targetView.setEnabled(false);
        timer = new CountDownTimer(SECONDS * 1000L, 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Rounds up, so 59,990 ms left shows 60 and 58,001 ms shows 59.
                remainingSeconds = (int) ((millisUntilFinished + 999) / 1000);
                targetView.setText(remainingSeconds + "秒");
            }

            @Override
            public void onFinish() {
                remainingSeconds = SECONDS;
                targetView.setText(resendText);
                targetView.setEnabled(true);
            }
        };
        timer.start();
    }

    public void cancelCountdown() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        // Cancelling resets the count but leaves the view's enabled state and text as they are.
        remainingSeconds = SECONDS;
    }
}
