/*
 * Finishes the phone verification activity on click; any result or cleanup is left to that
 * activity.
 */
package com.mivaro.mobile.ebuy.member.login.rebind.ui;

import android.view.View;

/**
 * 验证手机页退出弹框“确认取消”：关闭页面
 */
class ExitConfirmListener implements View.OnClickListener {

    private final RebindVerifyPhoneActivity activity;

    ExitConfirmListener(RebindVerifyPhoneActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
