/*
 * Adds listeners to EditText fields for display. A clear icon follows both the text and the focus,
 * the system keyboard is kept from opening, and phone and card numbers are grouped with spaces.
 * The grouping is done by one TextWatcher that rebuilds the whole text after each change and
 * guards against re-entering itself.
 */
package com.mivaro.mobile.epa.kits.utils;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

/**
 * 输入框工具
 */
public class EditTextUtils {

    /**
     * 有内容且有焦点时显示删除图标, 点击图标清空输入框
     */
    public static void bindDelImg(final EditText editText, final ImageView delImg) {
        if (editText == null || delImg == null) {
            return;
        }
        delImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing fires the TextWatcher below, which then hides the icon.
                editText.setText("");
            }
        });
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Needs both text and focus, so text set by code while unfocused leaves the icon
                // hidden.
                delImg.setVisibility(s.length() > 0 && editText.hasFocus() ? View.VISIBLE : View.GONE);
            }
        });
        // setOnFocusChangeListener replaces the listener rather than adding one, so the existing
        // listener is kept and called after the icon update.
        final View.OnFocusChangeListener previous = editText.getOnFocusChangeListener();
        editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                delImg.setVisibility(hasFocus && editText.getText().length() > 0 ? View.VISIBLE : View.GONE);
                if (previous != null) {
                    previous.onFocusChange(v, hasFocus);
                }
            }
        });
    }

    /**
     * 点击和获得焦点时不弹出系统输入法, 输入交给安全键盘
     */
    public static void disableSoftInput(EditText editText) {
        if (editText != null) {
            editText.setShowSoftInputOnFocus(false);
        }
    }

    /**
     * 手机号按 3-4-4 分段显示, 如 138 0013 8000
     */
    public static void addMobileTextWatcher(EditText editText) {
        // Breaks are indices into the space-free text: a space goes before index 3 and index 7,
        // e.g. 13800138000 → 138 0013 8000.
        addSpaceWatcher(editText, new int[]{3, 7});
    }

    /**
     * 银行卡号每 4 位加一个空格; deleteView 非空时有内容才显示
     */
    public static void bankCardNumAddSpace(EditText editText, final View deleteView) {
        // Spaces go before indices 4, 8, … 24; anything past 24 digits stays in the last group.
        addSpaceWatcher(editText, new int[]{4, 8, 12, 16, 20, 24});
        if (deleteView != null) {
            editText.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Unlike bindDelImg, this ignores focus and depends only on whether the text
                    // is empty.
                    deleteView.setVisibility(TextUtils.isEmpty(s) ? View.GONE : View.VISIBLE);
                }
            });
        }
    }

    private static void addSpaceWatcher(final EditText editText, final int[] breaks) {
        if (editText == null) {
            return;
        }
        editText.addTextChangedListener(new TextWatcher() {
            // Set while this watcher rewrites the text, because s.replace calls afterTextChanged
            // again on this same watcher.
            private boolean formatting;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (formatting) {
                    return;
                }
                // Only spaces are removed, so other characters stay and count as positions for the
                // breaks.
                String digits = s.toString().replace(" ", "");
                StringBuilder sb = new StringBuilder();
                int next = 0;
                for (int i = 0; i < digits.length(); i++) {
                    // next walks the breaks in step with i, so the breaks must be ascending for
                    // each space to be placed.
                    if (next < breaks.length && i == breaks[next]) {
                        sb.append(' ');
                        next++;
                    }
                    sb.append(digits.charAt(i));
                }
                String formatted = sb.toString();
                // Skipping text that is already formatted avoids a replace that would fire every
                // watcher on the field again.
                if (!formatted.equals(s.toString())) {
                    formatting = true;
                    s.replace(0, s.length(), formatted);
                    formatting = false;
                }
            }
        });
    }
}
