/*
 * Keeps at most one SafeKeyboard per page and builds it lazily on showKeyboard from the current
 * input box, mode and delete listener. Changing the input box, the mode or the confirm listener
 * dismisses the keyboard, so the next show rebuilds it. The confirm key is wrapped so that it
 * hides the keyboard, notifying the KeyboardListener, before the caller's confirm listener runs.
 */
package com.mivaro.mobile.epa.customsecuritykeyboard.safekeyboard;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

/**
 * 页面上一个安全键盘, 可换绑输入框和键盘模式; 键盘收起时通知监听
 */
public class SafeKeyboardHelper {

    private final Activity activity;

    private EditText editText;

    private int mode = NewSafeKeyboard.MODE_FULL;

    private SafeKeyboard keyboard;

    private NewSafeKeyboard.OnDeleteClickListener deleteListener;

    private NewSafeKeyboard.OnConfirmClickListener confirmListener;

    private KeyboardListener keyboardListener;

    public SafeKeyboardHelper(Activity activity) {
        this.activity = activity;
    }

    public SafeKeyboardHelper(Activity activity, EditText editText, int mode) {
        this.activity = activity;
        this.mode = mode;
        bindEditText(editText);
    }

    /**
     * 绑定输入框: 点击输入框时弹出安全键盘
     */
    public void bindEditText(EditText editText) {
        // Rebinding the same box does nothing; a different one dismisses the keyboard built for
        // the old box.
        if (this.editText != editText) {
            dismiss();
            this.editText = editText;
            if (editText != null) {
                editText.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        // Returning false leaves the touch to the EditText, so focus and cursor
                        // placement still happen.
                        if (event.getAction() == MotionEvent.ACTION_UP) {
                            showKeyboard();
                        }
                        return false;
                    }
                });
            }
        }
    }

    public void setKeyboardType(int mode) {
        if (this.mode != mode) {
            dismiss();
            this.mode = mode;
        }
    }

    public void setOnDeleteListener(NewSafeKeyboard.OnDeleteClickListener listener) {
        deleteListener = listener;
        // A live keyboard is updated in place; otherwise the listener is applied when the keyboard
        // is built.
        if (keyboard != null) {
            keyboard.setOnDeleteClickListener(listener);
        }
    }

    public void setOnConfirmClickListener(NewSafeKeyboard.OnConfirmClickListener listener) {
        confirmListener = listener;
        // The wrapper built in showKeyboard reads confirmListener at click time.
        dismiss();
    }

    public void setKeyboardListener(KeyboardListener listener) {
        keyboardListener = listener;
    }

    public void showKeyboard() {
        if (editText == null) {
            return;
        }
        if (keyboard == null) {
            keyboard = new SafeKeyboard(activity, editText, mode);
            keyboard.setOnDeleteClickListener(deleteListener);
            keyboard.setOnConfirmClickListener(new NewSafeKeyboard.OnConfirmClickListener() {
                @Override
                public void OnConfirmClicked() {
                    // Hiding first means onKeyboardChanged fires before the caller's confirm
                    // listener.
                    hideKeyboard();
                    if (confirmListener != null) {
                        confirmListener.OnConfirmClicked();
                    }
                }
            });
        }
        keyboard.showKeyboard();
    }

    public void hideKeyboard() {
        // The listener fires only when a keyboard that is showing is closed through this method.
        if (keyboard != null && keyboard.isShowing()) {
            keyboard.hideKeyboard();
            if (keyboardListener != null) {
                keyboardListener.onKeyboardChanged();
            }
        }
    }

    /**
     * 收起并丢弃键盘, 下次弹出时按当前输入框和模式重建
     */
    public void dismiss() {
        hideKeyboard();
        if (keyboard != null) {
            // release drops the popup and panel; clearing the reference makes showKeyboard
            // construct a new SafeKeyboard.
            keyboard.release();
            keyboard = null;
        }
    }

    public interface KeyboardListener {
        /**
         * 键盘收起
         */
        void onKeyboardChanged();
    }
}
