/*
 * Builds the key panel in code as vertical rows of equal-width buttons and turns each click into a
 * callback. Each button's tag holds its key string, and onClick reads that tag. Ordinary keys go
 * to the package-private OnKeyListener, which SafeKeyboard uses to edit its input box. The delete
 * key first sends null through that listener and then calls the delete listener. Confirm calls
 * only the confirm listener, and shift flips the letter case and rebuilds every row.
 */
package com.mivaro.mobile.epa.customsecuritykeyboard.safekeyboard;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 安全键盘的按键面板. 模式: 0 字母和数字, 1 身份证号(数字和 X), 其他为纯数字.
 * 按键交给 OnKeyListener, 删除和完成键另有回调.
 */
public class NewSafeKeyboard extends LinearLayout implements View.OnClickListener {

    public static final int MODE_FULL = 0;
    public static final int MODE_ID_CARD = 1;

    /**
     * Tags for the three function keys: their buttons show Chinese captions, but onClick compares
     * these tag strings.
     */
    static final String KEY_DELETE = "delete";
    static final String KEY_CONFIRM = "confirm";
    static final String KEY_SHIFT = "shift";

    private static final String[] LETTER_ROWS = {"qwertyuiop", "asdfghjkl", "zxcvbnm"};

    interface OnKeyListener {
        void onKey(String text);
    }

    private final int mode;

    private final boolean randomKeys;

    /**
     * Letter case: only the shift key, which appears only in full mode, changes it, and it
     * persists across rebuilds.
     */
    private boolean upperCase;

    private OnKeyListener keyListener;

    private OnDeleteClickListener deleteClickListener;

    private OnConfirmClickListener confirmClickListener;

    public NewSafeKeyboard(Context context, int mode, boolean randomKeys) {
        super(context);
        this.mode = mode;
        this.randomKeys = randomKeys;
        setOrientation(VERTICAL);
        setBackgroundColor(0xFFE8E8E8);
        build();
    }

    /**
     * Clears and recreates all rows, so it serves both construction and a shift toggle. With
     * random keys on, the digits are shuffled again on every call.
     */
    private void build() {
        removeAllViews();
        List<String> digits = new ArrayList<String>();
        for (char c = '1'; c <= '9'; c++) {
            digits.add(String.valueOf(c));
        }
        // Digits are listed 1 to 9 and then 0, so an unshuffled numeric pad reads 1-2-3, 4-5-6,
        // 7-8-9 with 0 in the bottom middle.
        digits.add("0");
        if (randomKeys) {
            Collections.shuffle(digits);
        }
        if (mode == MODE_FULL) {
            addRow(digits.toArray(new String[0]));
            for (String row : LETTER_ROWS) {
                String[] keys = new String[row.length()];
                for (int i = 0; i < row.length(); i++) {
                    String key = String.valueOf(row.charAt(i));
                    // The tag gets the same case as the caption, so onKey delivers Q rather than q
                    // while upper case is on.
                    keys[i] = upperCase ? key.toUpperCase() : key;
                }
                addRow(keys);
            }
            addRow(new String[]{KEY_SHIFT, KEY_DELETE, KEY_CONFIRM});
        } else {
            addRow(new String[]{digits.get(0), digits.get(1), digits.get(2)});
            addRow(new String[]{digits.get(3), digits.get(4), digits.get(5)});
            addRow(new String[]{digits.get(6), digits.get(7), digits.get(8)});
            // Any mode other than 0 or 1 gets this pure digit pad. In ID card mode, X takes the
            // confirm key's place on the bottom left.
            addRow(new String[]{mode == MODE_ID_CARD ? "X" : KEY_CONFIRM, digits.get(9), KEY_DELETE});
        }
    }

    private void addRow(String[] keys) {
        LinearLayout row = new LinearLayout(getContext());
        row.setOrientation(HORIZONTAL);
        for (String key : keys) {
            Button button = new Button(getContext());
            button.setTag(key);
            button.setGravity(Gravity.CENTER);
            button.setText(KEY_DELETE.equals(key) ? "删除" : KEY_CONFIRM.equals(key) ? "完成"
                    : KEY_SHIFT.equals(key) ? "大小写" : key);
            button.setOnClickListener(this);
            // Zero width with weight 1 gives every key in a row the same width.
            row.addView(button, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    @Override
    public void onClick(View v) {
        String key = (String) v.getTag();
        if (KEY_DELETE.equals(key)) {
            if (keyListener != null) {
                // Null signals deleting one character; SafeKeyboard's input handles it before the
                // delete listener is told.
                keyListener.onKey(null);
            }
            if (deleteClickListener != null) {
                deleteClickListener.OnDeleteClicked();
            }
        } else if (KEY_CONFIRM.equals(key)) {
            if (confirmClickListener != null) {
                confirmClickListener.OnConfirmClicked();
            }
        } else if (KEY_SHIFT.equals(key)) {
            upperCase = !upperCase;
            build();
        } else if (keyListener != null) {
            keyListener.onKey(key);
        }
    }

    void setOnKeyListener(OnKeyListener listener) {
        keyListener = listener;
    }

    public void setOnDeleteClickListener(OnDeleteClickListener listener) {
        deleteClickListener = listener;
    }

    public void setOnConfirmClickListener(OnConfirmClickListener listener) {
        confirmClickListener = listener;
    }

    public interface OnDeleteClickListener {
        void OnDeleteClicked();
    }

    public interface OnConfirmClickListener {
        void OnConfirmClicked();
    }
}
