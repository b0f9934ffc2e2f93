/*
 * Click handler that finishes the activity it was given, and does nothing else.
 */
package com.mivaro.mobile.ebuy.member.login.register.ui;

import android.view.View;

/**
 * 注册验证码页退出弹框“退出”：关闭页面
 */
class ExitConfirmListener implements View.OnClickListener {

    private final Register2Activity activity;

    ExitConfirmListener(Register2Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
