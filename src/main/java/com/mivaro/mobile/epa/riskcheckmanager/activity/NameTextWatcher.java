/*
 * After any change to the name field, clears the four-element page's error under index 3. The
 * card, ID and phone watchers do the same for their own indexes.
 */
package com.mivaro.mobile.epa.riskcheckmanager.activity;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * 四要素页: 改动姓名即清除其错误提示
 */
class NameTextWatcher implements TextWatcher {

    private final RcmBankCheckActivity activity;

    NameTextWatcher(RcmBankCheckActivity activity) {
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
        activity.clearFieldError(3);
    }
}
