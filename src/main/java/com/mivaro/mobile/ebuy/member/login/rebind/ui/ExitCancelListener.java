/*
 * Click handler that does nothing, and it stores nothing from its constructor argument.
 */
package com.mivaro.mobile.ebuy.member.login.rebind.ui;

import android.view.View;

/**
 * 验证手机页退出弹框“继续”：留在本页
 */
class ExitCancelListener implements View.OnClickListener {

    ExitCancelListener(RebindVerifyPhoneActivity activity) {
    }

    @Override
    public void onClick(View v) {
    }
}
