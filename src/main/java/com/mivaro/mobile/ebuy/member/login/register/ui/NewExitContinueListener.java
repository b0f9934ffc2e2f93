/*
 * Reuses the base cancel listener, whose click does nothing.
 */
package com.mivaro.mobile.ebuy.member.login.register.ui;

/**
 * 验证码页退出弹框“继续注册”：留在页面
 */
class NewExitContinueListener extends RegisterExitCancelListener {

    NewExitContinueListener(Register2NewActivity activity) {
        super(activity);
    }
}
