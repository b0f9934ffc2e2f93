/*
 * After any change to its field, clears the four-element page's error under index 2. The ID, name
 * and phone watchers clear indexes 1, 3 and 4 in the same way.
 */
package com.mivaro.mobile.epa.riskcheckmanager.activity;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * 四要素页: 改动卡号即清除其错误提示
 */
class CardNoTextWatcher implements TextWatcher {

    private final RcmBankCheckActivity activity;

    CardNoTextWatcher(RcmBankCheckActivity activity) {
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
        activity.clearFieldError(2);
    }
}
