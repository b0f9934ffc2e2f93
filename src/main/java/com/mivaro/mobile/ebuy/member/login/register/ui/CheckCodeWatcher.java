/*
 * After every edit of the verification code field, this recomputes whether the code is complete,
 * toggles the delete button and asks the activity to refresh the submit button.
 */
package com.mivaro.mobile.ebuy.member.login.register.ui;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * 注册验证码页：验证码满4位才算填好，有输入时显示删除按钮
 */
class CheckCodeWatcher implements TextWatcher {

    private final Register2Activity activity;

    CheckCodeWatcher(Register2Activity activity) {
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
        // Validity uses the trimmed length, so "12 3 " trims to "12 3" of length 4 and passes,
        // while the delete button below checks the raw length.
        activity.checkCodeValid = s.toString().trim().length() >= 4;
        activity.checkCodeDeleteView.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
        activity.updateSubmitButton();
    }
}
