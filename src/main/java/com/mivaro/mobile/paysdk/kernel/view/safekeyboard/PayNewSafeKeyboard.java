package com.mivaro.mobile.paysdk.kernel.view.safekeyboard;

import android.content.Context;
import android.text.Editable;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 支付数字安全键盘：数字键写入绑定的输入框，乱序开关打开时数字键随机排列
 */
public class PayNewSafeKeyboard extends LinearLayout {

    /**
     * 数字键是否乱序
     */
    public static boolean SHUFFELFLAG = false;

    public static final String DELETE_KEY = "删除";
    public static final String HIDE_KEY = "完成";

    public interface KeyDeleteListener {
        void OnDeleteClicked();
    }

    public interface KeyConfirmListener {
        void OnConfirmClicked();
    }

    private EditText editText;
    private KeyDeleteListener deleteListener;
    private View.OnClickListener hideListener;
    private String extraKey;
    private final List<Button> keys = new ArrayList<>();

    public PayNewSafeKeyboard(Context context) {
        super(context);
        setOrientation(VERTICAL);
        layoutKeys();
    }

    /**
     * 按当前乱序开关重新排列数字键
     */
    public void layoutKeys() {
        removeAllViews();
        keys.clear();
        List<String> digits = new ArrayList<>();
        for (int i = 1; i <= 9; i++) {
            digits.add(String.valueOf(i));
        }
        digits.add("0");
        if (SHUFFELFLAG) {
            Collections.shuffle(digits);
        }
        List<String> labels = new ArrayList<>(digits.subList(0, 9));
        labels.add(extraKey != null ? extraKey : HIDE_KEY);
        labels.add(digits.get(9));
        labels.add(DELETE_KEY);
        for (int row = 0; row < 4; row++) {
            LinearLayout line = new LinearLayout(getContext());
            line.setOrientation(HORIZONTAL);
            for (int column = 0; column < 3; column++) {
                line.addView(createKey(labels.get(row * 3 + column)),
                        new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
            }
            addView(line, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
    }

    private Button createKey(final String label) {
        Button key = new Button(getContext());
        key.setText(label);
        key.setGravity(Gravity.CENTER);
        key.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onKey(label);
            }
        });
        keys.add(key);
        return key;
    }

    void onKey(String label) {
        if (DELETE_KEY.equals(label)) {
            if (editText != null) {
                Editable text = editText.getText();
                int end = editText.getSelectionEnd() > 0 ? editText.getSelectionEnd() : text.length();
                if (end > 0) {
                    text.delete(end - 1, end);
                }
            }
            if (deleteListener != null) {
                deleteListener.OnDeleteClicked();
            }
        } else if (HIDE_KEY.equals(label)) {
            if (hideListener != null) {
                hideListener.onClick(this);
            }
        } else if (editText != null) {
            int start = Math.max(editText.getSelectionStart(), 0);
            editText.getText().insert(start, label);
        }
    }

    /**
     * 左下角的输入键（如身份证号的 X），为null时是完成键
     */
    public void setExtraKey(String extraKey) {
        this.extraKey = extraKey;
        layoutKeys();
    }

    public void setEditText(EditText editText) {
        this.editText = editText;
    }

    public EditText getEditText() {
        return editText;
    }

    public void setKeyDeleteListener(KeyDeleteListener listener) {
        this.deleteListener = listener;
    }

    public void setHideListener(View.OnClickListener listener) {
        this.hideListener = listener;
    }

    public void setKeysEnabled(boolean enabled) {
        for (Button key : keys) {
            key.setEnabled(enabled);
        }
    }
}
