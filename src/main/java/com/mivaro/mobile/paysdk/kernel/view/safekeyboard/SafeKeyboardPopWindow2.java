package com.mivaro.mobile.paysdk.kernel.view.safekeyboard;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.mivaro.mobile.paysdk.kernel.view.SecurityPasswordEditText;

/**
 * 安全键盘弹窗：在页面底部弹出数字键盘，输入写入绑定的输入框，不弹出系统键盘
 */
public class SafeKeyboardPopWindow2 {

    protected final Activity activity;
    protected final PayNewSafeKeyboard keyboard;
    protected final PopupWindow popupWindow;
    private boolean enabled = true;
    private int keyboardType;
    private PayNewSafeKeyboard.KeyConfirmListener confirmListener;

    public SafeKeyboardPopWindow2(Activity activity) {
        this.activity = activity;
        keyboard = new PayNewSafeKeyboard(activity);
        keyboard.setBackgroundColor(Color.LTGRAY);
        popupWindow = new PopupWindow(keyboard, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.LTGRAY));
        keyboard.setHideListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissKeyboard();
                if (confirmListener != null) {
                    confirmListener.OnConfirmClicked();
                }
            }
        });
    }

    /**
     * 绑定输入框：点击输入框时弹出本键盘
     */
    public void bindEditText(final EditText editText) {
        keyboard.setEditText(editText);
        editText.setShowSoftInputOnFocus(false);
        editText.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    editText.requestFocus();
                    showKeyboard(editText);
                }
                return false;
            }
        });
    }

    public void unbindInput(EditText editText) {
        editText.setOnTouchListener(null);
        if (keyboard.getEditText() == editText) {
            keyboard.setEditText(null);
            dismissKeyboard();
        }
    }

    /**
     * 按乱序开关重新排列按键
     */
    public void initKeyboard() {
        keyboard.layoutKeys();
    }

    public void setKeyboardType(int keyboardType) {
        this.keyboardType = keyboardType;
    }

    public void setKeyboardEnabled(boolean enabled) {
        this.enabled = enabled;
        keyboard.setKeysEnabled(enabled);
    }

    public void setPwdMode(boolean pwdMode) {
        if (pwdMode) {
            setKeyboardType(3);
        }
    }

    public void setKeyDeleteListener(PayNewSafeKeyboard.KeyDeleteListener listener) {
        keyboard.setKeyDeleteListener(listener);
    }

    /**
     * 完成键：收起键盘后通知
     */
    public void setConfirmListener(PayNewSafeKeyboard.KeyConfirmListener listener) {
        this.confirmListener = listener;
    }

    public void showKeyboard(EditText editText) {
        keyboard.setEditText(editText);
        showKeyboard();
    }

    /**
     * 在页面底部显示键盘；键盘不可用或页面已关闭时不显示
     */
    public void showKeyboard() {
        if (!enabled || activity.isFinishing() || popupWindow.isShowing()) {
            return;
        }
        EditText editText = keyboard.getEditText();
        if (editText != null) {
            hideSoftInput(editText);
        }
        popupWindow.showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    public void dismissKeyboard() {
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    public void hideSoftInput(EditText editText) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        }
    }

    /**
     * 简单密码：六位相同数字，或连续递增、递减的数字
     */
    public boolean isSimplePassword(String password) {
        if (password == null || password.length() < 2) {
            return false;
        }
        boolean same = true;
        boolean ascending = true;
        boolean descending = true;
        for (int i = 1; i < password.length(); i++) {
            int diff = password.charAt(i) - password.charAt(i - 1);
            same &= diff == 0;
            ascending &= diff == 1;
            descending &= diff == -1;
        }
        return same || ascending || descending;
    }

    public boolean isSamePassword(SecurityPasswordEditText first, SecurityPasswordEditText second) {
        return first.getSecurityEdit().getText().toString().equals(second.getSecurityEdit().getText().toString());
    }
}
