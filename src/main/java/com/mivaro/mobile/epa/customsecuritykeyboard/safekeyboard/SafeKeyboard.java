/*
 * Shows a NewSafeKeyboard panel in a PopupWindow at the bottom of the input box's window and
 * writes its keys straight into the EditText. The panel and popup are created lazily on the first
 * showKeyboard and kept until release drops both. The next show then rebuilds them with the
 * current mode, random-key flag, cancelable flag and listeners. Clicks on the input box call
 * showKeyboard. Key presses flow from the panel's OnKeyListener into input, which edits the text
 * around the selection and then calls the onInsertText hook.
 */
package com.mivaro.mobile.epa.customsecuritykeyboard.safekeyboard;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.Editable;
import android.text.method.PasswordTransformationMethod;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;

/**
 * 安全键盘: 在输入框所在窗口底部弹出应用内的按键面板, 按键直接写入输入框, 不经过系统输入法.
 * 模式见 NewSafeKeyboard.
 */
public class SafeKeyboard {

    private final Context context;

    private final EditText editText;

    private final int mode;

    private final View anchor;

    /**
     * Read only when the panel is built; changing it through setRandomKeys releases the current
     * panel.
     */
    private boolean randomKeys;

    /**
     * 点击键盘以外的地方是否收起键盘
     */
    boolean cancelable;

    private NewSafeKeyboard keyboardView;

    private PopupWindow popupWindow;

    private NewSafeKeyboard.OnDeleteClickListener deleteClickListener;

    private NewSafeKeyboard.OnConfirmClickListener confirmClickListener;

    public SafeKeyboard(Activity activity, EditText editText, int mode) {
        this(null, activity, editText, mode, null, false);
    }

    public SafeKeyboard(Activity activity, EditText editText, boolean isPassword) {
        this(null, activity, editText, NewSafeKeyboard.MODE_FULL, null, isPassword);
    }

    public SafeKeyboard(Activity activity, EditText editText, int mode, boolean isPassword) {
        this(null, activity, editText, mode, null, isPassword);
    }

    /**
     * @param app        界面资源取自的上下文, 为 null 时用 activity
     * @param anchor     键盘弹出所在的窗口中的任一 View, 为 null 时用输入框
     * @param isPassword 是否密码输入(输入框显示为圆点)
     */
    public SafeKeyboard(Application app, Activity activity, EditText editText, int mode, View anchor, boolean isPassword) {
        // The activity wins over app when both are given; if both are null, showKeyboard does
        // nothing.
        this.context = activity != null ? activity : app;
        this.editText = editText;
        this.mode = mode;
        this.anchor = anchor;
        if (editText != null) {
            // Stops the system soft keyboard from opening when the field gains focus, so only this
            // panel appears.
            editText.setShowSoftInputOnFocus(false);
            if (isPassword) {
                editText.setTransformationMethod(PasswordTransformationMethod.getInstance());
            }
            // Replaces any click listener the caller had set on the field.
            editText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showKeyboard();
                }
            });
        }
    }

    /**
     * 数字键是否打乱顺序; 下次弹出时生效
     */
    public void setRandomKeys(boolean randomKeys) {
        if (this.randomKeys != randomKeys) {
            this.randomKeys = randomKeys;
            // Only a real change releases the panel, because the digit order is fixed when the
            // panel is built.
            release();
        }
    }

    public void setOnDeleteClickListener(NewSafeKeyboard.OnDeleteClickListener listener) {
        deleteClickListener = listener;
        // Also updates a live panel, so the change applies without a rebuild.
        if (keyboardView != null) {
            keyboardView.setOnDeleteClickListener(listener);
        }
    }

    public void setOnConfirmClickListener(NewSafeKeyboard.OnConfirmClickListener listener) {
        confirmClickListener = listener;
        if (keyboardView != null) {
            keyboardView.setOnConfirmClickListener(listener);
        }
    }

    public boolean isShowing() {
        return popupWindow != null && popupWindow.isShowing();
    }

    public NewSafeKeyboard getKeyboardView() {
        return keyboardView;
    }

    /**
     * 弹出键盘; 输入框还未显示在窗口上时, 等它显示后再弹出
     */
    public void showKeyboard() {
        final View parent = anchor != null ? anchor : editText;
        if (parent == null || context == null) {
            return;
        }
        // Without a window token the popup cannot be shown yet. One retry is posted to the view's
        // queue, and if the view is still detached then, nothing more happens.
        if (parent.getWindowToken() == null) {
            parent.post(new Runnable() {
                @Override
                public void run() {
                    if (parent.getWindowToken() != null) {
                        showKeyboard();
                    }
                }
            });
            return;
        }
        if (popupWindow == null) {
            keyboardView = new NewSafeKeyboard(context, mode, randomKeys);
            keyboardView.setOnKeyListener(new NewSafeKeyboard.OnKeyListener() {
                @Override
                public void onKey(String text) {
                    input(text);
                }
            });
            keyboardView.setOnDeleteClickListener(deleteClickListener);
            // With no confirm listener set, the confirm key just hides the popup.
            keyboardView.setOnConfirmClickListener(confirmClickListener != null ? confirmClickListener
                    : new NewSafeKeyboard.OnConfirmClickListener() {
                @Override
                public void OnConfirmClicked() {
                    hideKeyboard();
                }
            });
            popupWindow = new PopupWindow(keyboardView, ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            popupWindow.setBackgroundDrawable(new ColorDrawable(0xFFE8E8E8));
            // The cancelable flag is read only here, so a later change needs release before it
            // takes effect.
            popupWindow.setOutsideTouchable(cancelable);
        }
        if (!popupWindow.isShowing()) {
            // The root view supplies the window; full width and wrap-content height place the
            // panel along the bottom edge.
            popupWindow.showAtLocation(parent.getRootView(), Gravity.BOTTOM, 0, 0);
        }
    }

    public void hideKeyboard() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    /**
     * 收起键盘并丢弃面板, 下次弹出时重建
     */
    public void release() {
        hideKeyboard();
        // Dropping both references makes the next showKeyboard build a new panel.
        popupWindow = null;
        keyboardView = null;
    }

    /**
     * 按键文字写入输入框之后调用
     */
    void onInsertText(String text) {
    }

    /**
     * text 为 null 表示删除一个字符
     */
    private void input(String text) {
        if (editText == null) {
            return;
        }
        Editable editable = editText.getText();
        // Selection positions can be -1 when there is none, so both ends are clamped to 0 and put
        // in order; a selection 5..2 becomes start 2, end 5.
        int start = Math.max(Math.min(editText.getSelectionStart(), editText.getSelectionEnd()), 0);
        int end = Math.max(Math.max(editText.getSelectionStart(), editText.getSelectionEnd()), 0);
        if (text != null) {
            // Typing replaces any selected text: with abcdef and selection 2..5, key x gives abxf.
            editable.replace(start, end, text);
            onInsertText(text);
        } else if (start != end) {
            editable.delete(start, end);
        } else if (start > 0) {
            // With a plain cursor at 3 in abcd, delete removes c; at position 0 nothing is
            // removed.
            editable.delete(start - 1, start);
        }
    }
}
