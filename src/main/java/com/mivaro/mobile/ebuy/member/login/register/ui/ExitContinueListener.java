/*
 * Click handler with an empty body that ignores the activity passed in, so a tap changes nothing
 * from here.
 */
package com.mivaro.mobile.ebuy.member.login.register.ui;

import android.view.View;

/**
 * 注册验证码页退出弹框“继续”：留在本页
 */
class ExitContinueListener implements View.OnClickListener {

    ExitContinueListener(Register2Activity activity) {
    }

    @Override
    public void onClick(View v) {
    }
}
