/*
 * Reuses the base confirm listener, which finishes the activity passed to the constructor.
 */
package com.mivaro.mobile.ebuy.member.login.register.ui;

/**
 * 验证码页退出弹框“退出”：关闭页面
 */
class NewExitConfirmListener extends RegisterExitConfirmListener {

    NewExitConfirmListener(Register2NewActivity activity) {
        super(activity);
    }
}
