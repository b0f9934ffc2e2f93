/*
 * When the field it watches gains focus, shows the activity's bankCardKeyboard. Losing focus does
 * not hide the keyboard here.
 */
package com.mivaro.mobile.epa.riskcheckmanager.activity;

import android.view.View;

/**
 * 卡号输入框获得焦点时弹出卡号安全键盘
 */
class IdNoFocusListener implements View.OnFocusChangeListener {

    private final RcmBankCardIdNoActivity activity;

    IdNoFocusListener(RcmBankCardIdNoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            activity.bankCardKeyboard.showKeyboard();
        }
    }
}
