/*
 * Click handler whose body is empty and which discards the activity argument; its subclasses
 * inherit this no-op.
 */
package com.mivaro.mobile.ebuy.member.login.register.ui;

import android.app.Activity;
import android.view.View;

/**
 * 注册退出弹框“继续注册”：留在注册页
 */
class RegisterExitCancelListener implements View.OnClickListener {

    RegisterExitCancelListener(Activity activity) {
    }

    @Override
    public void onClick(View v) {
    }
}
