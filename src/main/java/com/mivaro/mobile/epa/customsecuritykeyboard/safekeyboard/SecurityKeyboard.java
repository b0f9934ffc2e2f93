/*
 * Adds a per-key callback and a cancelable setting to SafeKeyboard. onInsertText forwards each
 * typed key text after input has written it.
 */
package com.mivaro.mobile.epa.customsecuritykeyboard.safekeyboard;

import android.app.Activity;
import android.widget.EditText;

/**
 * 安全键盘, 每次按键写入后通知监听; 可设置点击键盘外是否收起
 */
public class SecurityKeyboard extends SafeKeyboard {

    private OnKeyboardClickListener keyboardClickListener;

    public SecurityKeyboard(Activity activity, EditText editText, int mode) {
        super(activity, editText, mode);
    }

    public void setOnKeyboardClickListener(OnKeyboardClickListener listener) {
        keyboardClickListener = listener;
    }

    /**
     * 下次弹出时生效
     */
    public void setCancelable(boolean cancelable) {
        // The flag is read when the popup is created, so release forces a rebuild on the next
        // show.
        this.cancelable = cancelable;
        release();
    }

    @Override
    void onInsertText(String text) {
        if (keyboardClickListener != null) {
            keyboardClickListener.onInsertText(text);
        }
    }

    public interface OnKeyboardClickListener {
        void onInsertText(String text);
    }
}
