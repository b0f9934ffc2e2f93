/*
 * When run, clears the activity's dialingIcon; if that field is null it does nothing, so a run
 * before the icon is set is harmless.
 */
package com.mivaro.mobile.ebuy.member.login.register.ui;

/**
 * 注册验证码页：拨号动画播放结束
 */
class DialingTimeoutRunnable implements Runnable {

    private final Register2Activity activity;

    DialingTimeoutRunnable(Register2Activity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.dialingIcon != null) {
            activity.dialingIcon.clear();
        }
    }
}
