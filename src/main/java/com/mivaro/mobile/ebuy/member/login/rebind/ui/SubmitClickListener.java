/*
 * Click handler for the submit button on the verify-phone page: each tap forwards to the
 * activity's submitCode, and the listener keeps no state of its own.
 */
package com.mivaro.mobile.ebuy.member.login.rebind.ui;

import android.view.View;

/**
 * 验证手机页：提交验证码
 */
class SubmitClickListener implements View.OnClickListener {

    private final RebindVerifyPhoneActivity activity;

    SubmitClickListener(RebindVerifyPhoneActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.submitCode();
    }
}
