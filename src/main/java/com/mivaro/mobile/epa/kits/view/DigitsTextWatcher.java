/*
 * Removes every non-digit character from the edited text after each change.
 */
package com.mivaro.mobile.epa.kits.view;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * 只保留数字: 去掉输入(如自动填充)带进来的其他字符
 */
class DigitsTextWatcher implements TextWatcher {

    private final CommEdit commEdit;

    DigitsTextWatcher(CommEdit commEdit) {
        this.commEdit = commEdit;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Walks backwards so that deleting index i does not shift characters that are still to be
        // checked. Character.isDigit also accepts digits from other Unicode scripts.
        for (int i = s.length() - 1; i >= 0; i--) {
            if (!Character.isDigit(s.charAt(i))) {
                s.delete(i, i + 1);
            }
        }
    }
}
