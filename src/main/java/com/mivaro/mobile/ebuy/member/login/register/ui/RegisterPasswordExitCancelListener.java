/*
 * Narrows the base no-op cancel listener to the password page, so clicking does nothing.
 */
package com.mivaro.mobile.ebuy.member.login.register.ui;

/**
 * 设置密码页退出弹框“继续注册”：留在页面
 */
class RegisterPasswordExitCancelListener extends RegisterExitCancelListener {

    RegisterPasswordExitCancelListener(RegisterPasswordActivity activity) {
        super(activity);
    }
}
