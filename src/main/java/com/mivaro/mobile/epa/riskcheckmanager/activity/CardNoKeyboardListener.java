/*
 * On each text inserted by the secure keyboard it is registered on, clears the error under index
 * 0, the index BankCheckFailCallback uses for the server's message.
 */
package com.mivaro.mobile.epa.riskcheckmanager.activity;

import com.mivaro.mobile.epa.customsecuritykeyboard.safekeyboard.SecurityKeyboard;

/**
 * 卡号键盘输入时清除上一次提交的错误状态
 */
class CardNoKeyboardListener implements SecurityKeyboard.OnKeyboardClickListener {

    private final RcmBankCheckActivity activity;

    CardNoKeyboardListener(RcmBankCheckActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onInsertText(String text) {
        activity.clearFieldError(0);
    }
}
