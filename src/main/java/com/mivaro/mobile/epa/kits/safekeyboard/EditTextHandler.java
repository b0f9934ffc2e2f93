/*
 * Handles hide-keyboard messages on the main thread for a SafeEditText. It holds the SafeEditText
 * only weakly, so pending messages do not keep it alive.
 */
package com.mivaro.mobile.epa.kits.safekeyboard;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * SafeEditText 失去焦点后收起绑定的安全键盘
 */
class EditTextHandler extends Handler {

    private static final int HIDE_KEYBOARD = 1;

    private final WeakReference<SafeEditText> editTextRef;

    EditTextHandler(SafeEditText editText) {
        super(Looper.getMainLooper());
        editTextRef = new WeakReference<SafeEditText>(editText);
    }

    @Override
    public void handleMessage(Message msg) {
        SafeEditText editText = editTextRef.get();
        if (editText == null || msg.what != HIDE_KEYBOARD) {
            return;
        }
        NewSafeKeyboard keyboard = editText.mSafeKeyboard;
        // Hides only when the focus-loss flag is set and the keyboard is showing, then notifies
        // the edit text's mUpDownListener.
        if (keyboard != null && keyboard.changeFouceFlag && keyboard.show) {
            keyboard.hideKeyboard();
            if (editText.mUpDownListener != null) {
                editText.mUpDownListener.onKeyboardHide();
            }
        }
    }
}
