/*
 * Finishes the stored activity on click; the subclasses add nothing except a narrower constructor
 * type.
 */
package com.mivaro.mobile.ebuy.member.login.register.ui;

import android.app.Activity;
import android.view.View;

/**
 * 注册退出弹框“退出”：关闭注册页
 */
class RegisterExitConfirmListener implements View.OnClickListener {

    private final Activity activity;

    RegisterExitConfirmListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
