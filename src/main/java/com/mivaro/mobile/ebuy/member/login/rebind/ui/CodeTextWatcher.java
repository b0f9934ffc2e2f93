/*
 * After every edit, sets the activity's canSubmit flag from the trimmed code length and then
 * refreshes the submit button.
 */
package com.mivaro.mobile.ebuy.member.login.rebind.ui;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * 验证手机页：输入满4位才可提交
 */
class CodeTextWatcher implements TextWatcher {

    private final RebindVerifyPhoneActivity activity;

    CodeTextWatcher(RebindVerifyPhoneActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Four or more characters after trimming allow submit: "12 3" stays length 4 and passes,
        // while " 123 " trims to length 3 and fails.
        activity.canSubmit = s.toString().trim().length() >= 4;
        activity.updateSubmitButton();
    }
}
