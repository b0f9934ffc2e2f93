/*
 * Builds the keypad in code as four rows of three keys plus a full-width confirm key, and starts
 * hidden. Each key's tag carries its value, and onClick dispatches on it. Digits and the extra key
 * are inserted at the bound EditText's selection, delete removes text, and confirm hides the
 * keyboard. show mirrors visibility through showKeyboard and hideKeyboard. changeFouceFlag is not
 * changed here and is read by EditTextHandler.
 */
package com.mivaro.mobile.epa.kits.safekeyboard;

import android.content.Context;
import android.text.Editable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

/**
 * 安全键盘: 应用内绘制的数字键盘, 按键直接写入绑定的输入框, 不经过系统输入法.
 * 键盘类型: 1 身份证(带 X), 2 金额(带小数点), 其他为纯数字.
 */
public class NewSafeKeyboard extends LinearLayout implements View.OnClickListener {

    public static final int TYPE_ID_CARD = 1;
    public static final int TYPE_AMOUNT = 2;

    private static final String KEY_DELETE = "delete";
    private static final String KEY_CONFIRM = "confirm";

    /**
     * 键盘是否处于显示状态
     */
    public boolean show = false;

    /**
     * 绑定输入框失去焦点时置为 true
     */
    public boolean changeFouceFlag = false;

    private EditText mBindedEditText;

    private int mKeyboardType;

    private OnConfirmClickedListener mOnConfirmClickedListener;

    private OnDeleteClickedListener mOnDeleteClickedListener;

    public NewSafeKeyboard(Context context) {
        this(context, 0);
    }

    public NewSafeKeyboard(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflated from XML, the keyboard always gets type 0, the plain-digit layout.
        init(0);
    }

    public NewSafeKeyboard(Context context, int keyboardType) {
        super(context);
        init(keyboardType);
    }

    private void init(int keyboardType) {
        mKeyboardType = keyboardType;
        setOrientation(VERTICAL);
        setVisibility(GONE);
        // For any type other than 1 or 2 the extra key is an empty string, which createKey
        // disables.
        String extraKey = keyboardType == TYPE_ID_CARD ? "X" : keyboardType == TYPE_AMOUNT ? "." : "";
        String[][] rows = {
                {"1", "2", "3"},
                {"4", "5", "6"},
                {"7", "8", "9"},
                {extraKey, "0", KEY_DELETE}
        };
        for (String[] row : rows) {
            LinearLayout line = new LinearLayout(getContext());
            line.setOrientation(HORIZONTAL);
            for (String key : row) {
                // Weight 1 with zero width splits each row into three equal keys.
                line.addView(createKey(key), new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
            }
            addView(line, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
        addView(createKey(KEY_CONFIRM), new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    private Button createKey(String key) {
        Button button = new Button(getContext());
        // The tag keeps the logical key, so onClick tells delete and confirm apart from their
        // displayed labels.
        button.setTag(key);
        button.setGravity(Gravity.CENTER);
        if (KEY_DELETE.equals(key)) {
            button.setText("删除");
        } else if (KEY_CONFIRM.equals(key)) {
            button.setText("完成");
        } else {
            button.setText(key);
        }
        // Only the empty extra key has length 0, so it is the only disabled button.
        button.setEnabled(key.length() > 0);
        button.setOnClickListener(this);
        return button;
    }

    public int getKeyboardType() {
        return mKeyboardType;
    }

    @Override
    public void onClick(View v) {
        String key = (String) v.getTag();
        if (KEY_DELETE.equals(key)) {
            deleteText();
            if (mOnDeleteClickedListener != null) {
                // The delete listener fires even when nothing was deleted or no EditText is bound.
                mOnDeleteClickedListener.OnDeleteClicked();
            }
        } else if (KEY_CONFIRM.equals(key)) {
            // The keyboard is hidden before the confirm listener runs.
            hideKeyboard();
            if (mOnConfirmClickedListener != null) {
                mOnConfirmClickedListener.OnConfirmClicked();
            }
        } else {
            insertText(key);
        }
    }

    private void insertText(String text) {
        if (mBindedEditText == null) {
            return;
        }
        Editable editable = mBindedEditText.getText();
        // Negative selection values are clamped to 0, and min/max orders a selection made
        // backwards. Example: text "123" with the cursor at 3 becomes "1234" after pressing 4;
        // with "23" selected it becomes "14".
        int start = Math.max(mBindedEditText.getSelectionStart(), 0);
        int end = Math.max(mBindedEditText.getSelectionEnd(), 0);
        editable.replace(Math.min(start, end), Math.max(start, end), text);
    }

    private void deleteText() {
        if (mBindedEditText == null) {
            return;
        }
        Editable editable = mBindedEditText.getText();
        int start = Math.max(mBindedEditText.getSelectionStart(), 0);
        int end = Math.max(mBindedEditText.getSelectionEnd(), 0);
        // A selection is removed whole; otherwise the one character before the cursor goes.
        // Example: "123" with the cursor at 2 becomes "13", and at position 0 nothing changes.
        if (start != end) {
            editable.delete(Math.min(start, end), Math.max(start, end));
        } else if (start > 0) {
            editable.delete(start - 1, start);
        }
    }

    public void showKeyboard() {
        setVisibility(VISIBLE);
        show = true;
    }

    public void hideKeyboard() {
        setVisibility(GONE);
        show = false;
    }

    public void setBindedEditText(EditText editText) {
        // Only one EditText is bound at a time; binding another replaces it.
        mBindedEditText = editText;
    }

    public void removeBindedEditText() {
        mBindedEditText = null;
    }

    public void setOnConfirmClickedListener(OnConfirmClickedListener listener) {
        mOnConfirmClickedListener = listener;
    }

    public void setOnDeleteClickedListener(OnDeleteClickedListener listener) {
        mOnDeleteClickedListener = listener;
    }

    public interface OnConfirmClickedListener {
        void OnConfirmClicked();
    }

    public interface OnDeleteClickedListener {
        void OnDeleteClicked();
    }
}
