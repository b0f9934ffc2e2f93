/*
 * When the code input reports completion, starts the password page for a result with request code
 * 3000, passing the account, the typed code and the activity's stored image code and uuid.
 */
package com.mivaro.mobile.ebuy.member.login.register.ui;

import android.content.Intent;

import com.mivaro.mobile.ebuy.member.login.register.view.PwdEditText;

/**
 * 验证码页：输满验证码后进入设置密码页（请求码3000），带上帐号、短信验证码及图片验证码
 */
class NewInputFinishListener implements PwdEditText.OnInputFinishListener {

    private final Register2NewActivity activity;

    NewInputFinishListener(Register2NewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onInputFinish(String code) {
        // The image code and uuid are read at finish time, so whatever values the activity holds
        // at that moment are the ones sent.
        Intent intent = new Intent(activity, Register3Activity.class);
        intent.putExtra("mAccount", activity.account);
        intent.putExtra("verifyCode", code);
        intent.putExtra("picVerifyCode", activity.code);
        intent.putExtra("uuid", activity.uuid);
        activity.startActivityForResult(intent, 3000);
    }
}
