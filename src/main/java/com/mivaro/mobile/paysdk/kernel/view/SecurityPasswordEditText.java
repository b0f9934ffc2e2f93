/*
 * Six-digit payment PIN field made of a hidden one-pixel EditText that takes the input and six
 * TextViews that show a dot per typed digit. A TextWatcher redraws the dots on every change and,
 * as soon as the sixth digit is entered, passes the plain digits to the complete listener. Input
 * arrives through getSecurityEdit, and delTextValue and clearSecurityEdit edit that same text, so
 * every change runs through the same watcher.
 */
package com.mivaro.mobile.paysdk.kernel.view;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 六位支付密码输入框：每位显示为圆点，输满六位时回调
 */
public class SecurityPasswordEditText extends LinearLayout {

    /**
     * Also caps the inner field through a LengthFilter, so its text never exceeds six characters.
     */
    public static final int PASSWORD_LENGTH = 6;

    public interface PwdCompleteListener {
        void onNumCompleted(String text);
    }

    private final EditText securityEdit;
    private final TextView[] boxes = new TextView[PASSWORD_LENGTH];
    private PwdCompleteListener completeListener;

    public SecurityPasswordEditText(Context context) {
        this(context, null);
    }

    public SecurityPasswordEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        securityEdit = new EditText(context);
        securityEdit.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        // With this filter a seventh key press is dropped, so the completion check below sees at
        // most six characters.
        securityEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(PASSWORD_LENGTH)});
        securityEdit.setCursorVisible(false);
        securityEdit.setBackgroundColor(Color.TRANSPARENT);
        // Transparent text and background, plus a one-pixel width, keep the real field out of
        // sight; only the boxes show progress.
        securityEdit.setTextColor(Color.TRANSPARENT);
        addView(securityEdit, new LayoutParams(1, LayoutParams.MATCH_PARENT));
        for (int i = 0; i < PASSWORD_LENGTH; i++) {
            TextView box = new TextView(context);
            box.setGravity(Gravity.CENTER);
            box.setTextColor(Color.BLACK);
            box.setBackgroundColor(Color.WHITE);
            boxes[i] = box;
            // Weight 1 with zero width splits the remaining space evenly across the six boxes.
            addView(box, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
        }
        securityEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                for (int i = 0; i < PASSWORD_LENGTH; i++) {
                    // Boxes fill left to right: with three digits typed, boxes 0 to 2 show a dot
                    // and boxes 3 to 5 are blank.
                    boxes[i].setText(i < s.length() ? "●" : "");
                }
                // Fires again each time the length returns to six, e.g. after the last digit is
                // deleted and retyped.
                if (s.length() == PASSWORD_LENGTH && completeListener != null) {
                    completeListener.onNumCompleted(s.toString());
                }
            }
        });
    }

    /**
     * 实际接收输入的输入框，安全键盘绑定到它
     */
    public EditText getSecurityEdit() {
        return securityEdit;
    }

    public void setSecurityEditCompleListener(PwdCompleteListener listener) {
        this.completeListener = listener;
    }

    public void clearSecurityEdit() {
        // Goes through the watcher, so all the dots clear as well.
        securityEdit.setText("");
    }

    /**
     * 删除最后一位
     */
    public void delTextValue() {
        Editable text = securityEdit.getText();
        // Does nothing on an empty field; a deletion updates the dots through the watcher.
        if (text.length() > 0) {
            text.delete(text.length() - 1, text.length());
        }
    }
}
