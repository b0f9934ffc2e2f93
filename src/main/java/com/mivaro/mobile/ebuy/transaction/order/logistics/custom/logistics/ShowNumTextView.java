/*
 * A text view that splits a number string into space-separated groups counted from the right,
 * three characters per group unless another interval is given.
 */
package com.mivaro.mobile.ebuy.transaction.order.logistics.custom.logistics;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
import android.util.AttributeSet;

public class ShowNumTextView extends AppCompatTextView {
    private static final char CHAR_SPACE = ' ';
    private static final int DEFAULT_INTERVAL = 3;

    public ShowNumTextView(Context context) {
        super(context);
    }

    public ShowNumTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ShowNumTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setNumText(String numStr) {
        setNumText(numStr, DEFAULT_INTERVAL);
    }

    public void setNumText(String numStr, int interval) {
        // A null or empty string leaves the current text unchanged.
        if (!TextUtils.isEmpty(numStr)) {
            // A zero or negative interval shows the string as it is.
            if (interval > 0) {
                setText(formatNumByInterval(numStr, interval));
            } else {
                setText(numStr);
            }
        }
    }

    private String formatNumByInterval(String numStr, int interval) {
        char[] chars = numStr.toCharArray();
        StringBuffer buffer = new StringBuffer();
        // Builds from the last character forward, adding a space after each full group unless the
        // first character was just added: "1234567" becomes "1 234 567" and "123456" becomes "123
        // 456", with no leading space.
        for (int i = chars.length - 1; i >= 0; i--) {
            buffer.insert(0, chars[i]);
            if ((chars.length - i) % interval == 0) {
                if (i > 0) {
                    buffer.insert(0, CHAR_SPACE);
                }
            }
        }
        return buffer.toString();
    }
}
