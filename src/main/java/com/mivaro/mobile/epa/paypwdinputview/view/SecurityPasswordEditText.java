/*
 * Stacks a transparent numeric EditText under a row of six boxes. The EditText holds the digits
 * and is capped at six characters. After every change, the text watcher redraws one dot per digit
 * and, when exactly six are present, passes the text to the completion listener. getSecurityEdit
 * exposes the EditText so a keyboard can write into it, and clearSecurityEdit empties it.
 */
package com.mivaro.mobile.epa.paypwdinputview.view;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 6 位数字支付密码输入框: 输入写进内部隐藏的输入框, 每位显示为一个圆点; 输满 6 位时回调
 */
public class SecurityPasswordEditText extends FrameLayout {

    public static final int PASSWORD_LENGTH = 6;

    private static final String DOT = "●";

    private final EditText securityEdit;

    private final TextView[] boxes = new TextView[PASSWORD_LENGTH];

    private SecurityEditCompleListener compleListener;

    public SecurityPasswordEditText(Context context) {
        this(context, null);
    }

    public SecurityPasswordEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        securityEdit = new EditText(context);
        securityEdit.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        // Caps the text at PASSWORD_LENGTH, so the completion check fires on reaching six digits
        // and never sees more.
        securityEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(PASSWORD_LENGTH)});
        securityEdit.setCursorVisible(false);
        // Fully transparent but still laid out under the dot row, so it holds the text while the
        // boxes display it.
        securityEdit.setAlpha(0f);
        addView(securityEdit, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.HORIZONTAL);
        for (int i = 0; i < PASSWORD_LENGTH; i++) {
            TextView box = new TextView(context);
            box.setGravity(Gravity.CENTER);
            // Even-index boxes are white and odd ones light gray, giving alternating cells.
            box.setBackgroundColor(i % 2 == 0 ? 0xFFFFFFFF : 0xFFF7F7F7);
            box.setTextColor(0xFF333333);
            boxes[i] = box;
            row.addView(box, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        securityEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                refresh();
                // Fires each time the length reaches six, including again after a delete and
                // re-entry; the dots are redrawn first, so the sixth dot shows before the listener
                // runs.
                if (s.length() == PASSWORD_LENGTH && compleListener != null) {
                    compleListener.onNumCompleted(s.toString());
                }
            }
        });
    }

    private void refresh() {
        // With three digits entered, boxes 0 to 2 show a dot and boxes 3 to 5 are blank.
        int length = securityEdit.getText().length();
        for (int i = 0; i < PASSWORD_LENGTH; i++) {
            boxes[i].setText(i < length ? DOT : "");
        }
    }

    /**
     * 安全键盘写入的内部输入框
     */
    public EditText getSecurityEdit() {
        return securityEdit;
    }

    public void setSecurityEditCompleListener(SecurityEditCompleListener listener) {
        compleListener = listener;
    }

    /**
     * 键盘删除一位后, 圆点随之减少
     */
    public void delTextValue() {
        refresh();
    }

    public void clearSecurityEdit() {
        // Triggers the text watcher, which blanks every box; a length of 0 never fires completion.
        securityEdit.setText("");
    }

    public interface SecurityEditCompleListener {
        void onNumCompleted(String password);
    }
}
