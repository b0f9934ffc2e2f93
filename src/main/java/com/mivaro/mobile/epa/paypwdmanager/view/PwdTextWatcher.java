/*
 * Moves typed characters into the view's password buffer, notifying one digit at a time, and keeps
 * the real input field empty.
 */
package com.mivaro.mobile.epa.paypwdmanager.view;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * 输入框只做采集：每次输入移入密码串后清空输入框
 */
class PwdTextWatcher implements TextWatcher {

    private final PpmSimplePasswordEditText view;

    PwdTextWatcher(PpmSimplePasswordEditText view) {
        this.view = view;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Clearing the field below triggers this callback again with empty text, and this early
        // return stops that pass.
        if (s.length() == 0) {
            return;
        }
        // The buffer is capped at six characters; anything typed past that is dropped. For
        // example, pasting "12345678" into an empty buffer keeps "123456".
        for (int i = 0; i < s.length() && view.pwdBuilder.length() < 6; i++) {
            view.pwdBuilder.append(s.charAt(i));
            view.onDigitAdded();
        }
        // Empties the field so each later change contains only the newly typed characters.
        s.delete(0, s.length());
    }
}
