/*
 * One watcher serves two pages, chosen by the constructor used. On the card-and-ID page it stores
 * the trimmed ID in idNumber and enables OK only when both the ID and the card number are filled.
 * On the four-element page it clears the error under index 1.
 */
package com.mivaro.mobile.epa.riskcheckmanager.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

/**
 * 卡号与证件号页: 记下证件号, 两项都填了才可确定; 四要素页: 改动证件号即清除其错误提示
 */
class IdNoTextWatcher implements TextWatcher {

    private RcmBankCardIdNoActivity cardIdNoActivity;
    private RcmBankCheckActivity bankCheckActivity;

    IdNoTextWatcher(RcmBankCardIdNoActivity activity) {
        cardIdNoActivity = activity;
    }

    IdNoTextWatcher(RcmBankCheckActivity activity) {
        bankCheckActivity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Each constructor sets exactly one of the two fields, so a null cardIdNoActivity means
        // the four-element page.
        if (cardIdNoActivity != null) {
            cardIdNoActivity.idNumber = cardIdNoActivity.idNoEdit.getText().toString().trim();
            // idNumber is the value BankCardResultCallback later sends, so it is refreshed on
            // every change. For example, input of only spaces trims to empty and disables OK.
            cardIdNoActivity.okButton.setEnabled(!TextUtils.isEmpty(cardIdNoActivity.idNumber)
                    && !TextUtils.isEmpty(cardIdNoActivity.bankCardNoEdit.getText().toString().trim()));
        } else {
            bankCheckActivity.clearFieldError(1);
        }
    }
}
