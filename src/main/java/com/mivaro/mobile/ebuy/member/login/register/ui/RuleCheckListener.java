/*
 * Mirrors the agreement checkbox on the registration code page into ruleAgreed, then has the page
 * recompute whether its submit button is enabled.
 */
package com.mivaro.mobile.ebuy.member.login.register.ui;

import android.widget.CompoundButton;

/**
 * 注册验证码页：勾选协议后才可提交
 */
class RuleCheckListener implements CompoundButton.OnCheckedChangeListener {

    private final Register2Activity activity;

    RuleCheckListener(Register2Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        activity.ruleAgreed = isChecked;
        activity.updateSubmitButton();
    }
}
