/*
 * On any touch of the name field, hides the ID, card and phone secure keyboards. Returning false
 * leaves the touch unconsumed, so the field still gets its normal touch handling.
 */
package com.mivaro.mobile.epa.riskcheckmanager.activity;

import android.view.MotionEvent;
import android.view.View;

/**
 * 姓名用系统键盘输入: 点姓名时收起三个安全键盘
 */
class NameTouchListener implements View.OnTouchListener {

    private final RcmBankCheckActivity activity;

    NameTouchListener(RcmBankCheckActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        activity.idNoKeyboard.hideKeyboard();
        activity.cardNoKeyboard.hideKeyboard();
        activity.phoneKeyboard.hideKeyboard();
        return false;
    }
}
