/*
 * Clears the page's dialing icon when run, and does nothing while dialingIcon is null.
 */
package com.mivaro.mobile.ebuy.member.login.rebind.ui;

/**
 * 验证手机页：拨号动画播放结束
 */
class DialingStopRunnable implements Runnable {

    private final RebindVerifyPhoneActivity activity;

    DialingStopRunnable(RebindVerifyPhoneActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.dialingIcon != null) {
            activity.dialingIcon.clear();
        }
    }
}
