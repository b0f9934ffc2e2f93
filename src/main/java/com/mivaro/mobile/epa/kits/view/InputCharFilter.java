/*
 * Filters inserted text against the accepted characters of the edit's DigitsKeyListener. For the
 * money type it also allows at most one decimal point in the resulting text.
 */
package com.mivaro.mobile.epa.kits.view;

import android.text.InputFilter;
import android.text.Spanned;
import android.text.method.KeyListener;

/**
 * 过滤复制粘贴等输入中不符合输入框类型的字符; 金额只允许一个小数点
 */
class InputCharFilter implements InputFilter {

    private final CommEdit commEdit;

    InputCharFilter(CommEdit commEdit) {
        this.commEdit = commEdit;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        KeyListener keyListener = commEdit.mEditText == null ? null : commEdit.mEditText.getKeyListener();
        if (!(keyListener instanceof DigitsKeyListener)) {
            // With no DigitsKeyListener attached, input passes through unchanged.
            return null;
        }
        DigitsKeyListener digitsKeyListener = (DigitsKeyListener) keyListener;
        String accepted = digitsKeyListener.getAcceptedString();
        // rest is the current text minus the range being replaced, so replacing a selected dot
        // allows a new one.
        String rest = dest.subSequence(0, dstart).toString() + dest.subSequence(dend, dest.length());
        boolean hasDot = commEdit.countStr(rest, ".") > 0;
        StringBuilder sb = new StringBuilder();
        for (int i = start; i < end; i++) {
            char c = source.charAt(i);
            if (accepted.indexOf(c) < 0) {
                continue;
            }
            // Example: pasting "3.4.5" into an empty money field keeps "3.45", and typing "." into
            // "12.5" is dropped.
            if (c == '.' && digitsKeyListener.getType() == DigitsKeyListener.TYPE_MONEY) {
                if (hasDot) {
                    continue;
                }
                hasDot = true;
            }
            sb.append(c);
        }
        // Characters are only ever dropped, never added, so equal length means all were kept, and
        // null accepts the source as it is.
        return sb.length() == end - start ? null : sb.toString();
    }
}
