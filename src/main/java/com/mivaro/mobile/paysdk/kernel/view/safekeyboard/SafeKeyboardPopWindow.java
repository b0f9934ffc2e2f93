package com.mivaro.mobile.paysdk.kernel.view.safekeyboard;

import android.app.Activity;
import android.widget.EditText;

/**
 * 绑定单个输入框的安全键盘弹窗；键盘类型 1 为身份证号（带 X 键）
 */
public class SafeKeyboardPopWindow extends SafeKeyboardPopWindow2 {

    public static final int TYPE_ID_CARD = 1;

    private boolean canPopup = true;

    public SafeKeyboardPopWindow(Activity activity) {
        super(activity);
    }

    public SafeKeyboardPopWindow(Activity activity, EditText editText, int keyboardType) {
        super(activity);
        setKeyboardType(keyboardType);
        bindEditText(editText);
    }

    @Override
    public void setKeyboardType(int keyboardType) {
        super.setKeyboardType(keyboardType);
        keyboard.setExtraKey(keyboardType == TYPE_ID_CARD ? "X" : null);
    }

    public void setCanPopup(boolean canPopup) {
        this.canPopup = canPopup;
    }

    @Override
    public void showKeyboard() {
        if (canPopup) {
            super.showKeyboard();
        }
    }

    public void setRandomOrder(boolean randomOrder) {
        boolean saved = PayNewSafeKeyboard.SHUFFELFLAG;
        PayNewSafeKeyboard.SHUFFELFLAG = randomOrder;
        initKeyboard();
        PayNewSafeKeyboard.SHUFFELFLAG = saved;
    }

    public void setTouchOutsideDismiss(boolean dismiss) {
        popupWindow.setOutsideTouchable(dismiss);
        popupWindow.setFocusable(false);
    }
}
