/*
 * Narrows the base confirm listener to the password page, so clicking finishes that page.
 */
package com.mivaro.mobile.ebuy.member.login.register.ui;

/**
 * 设置密码页退出弹框“退出”：关闭页面
 */
class RegisterPasswordExitConfirmListener extends RegisterExitConfirmListener {

    RegisterPasswordExitConfirmListener(RegisterPasswordActivity activity) {
        super(activity);
    }
}
