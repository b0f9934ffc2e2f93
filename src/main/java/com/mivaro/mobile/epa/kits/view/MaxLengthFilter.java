/*
 * Input filter that caps the text at maxLength characters by cutting the inserted text.
 */
package com.mivaro.mobile.epa.kits.view;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * 输入长度限制, 超出部分截掉
 */
class MaxLengthFilter implements InputFilter {

    private final CommEdit commEdit;

    private final int maxLength;

    MaxLengthFilter(CommEdit commEdit, int maxLength) {
        this.commEdit = commEdit;
        this.maxLength = maxLength;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // keep is the room left once the replaced range is removed. For example, with max 6 and
        // "12345", typing "678" at the end gives keep 1 and inserts only "6".
        int keep = maxLength - (dest.length() - (dend - dstart));
        if (keep <= 0) {
            return "";
        } else if (keep >= end - start) {
            return null;
        }
        return source.subSequence(start, start + keep);
    }
}
