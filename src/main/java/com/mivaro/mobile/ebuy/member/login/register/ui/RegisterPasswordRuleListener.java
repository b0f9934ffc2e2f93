/*
 * Keeps the set-password page's agreement flag in step with the checkbox. Each check change writes
 * ruleChecked on the activity and then asks the activity to recompute the submit button.
 */
package com.mivaro.mobile.ebuy.member.login.register.ui;

import android.widget.CompoundButton;

/**
 * 设置密码页：勾选协议后才可提交
 */
class RegisterPasswordRuleListener implements CompoundButton.OnCheckedChangeListener {

    private final RegisterPasswordActivity activity;

    RegisterPasswordRuleListener(RegisterPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        activity.ruleChecked = isChecked;
        activity.updateSubmitState();
    }
}
