/*
 * Shows this layout only while a given EditText holds text, so a clear button inside it appears as
 * the user types and disappears once the field is empty.
 */
package com.mivaro.mobile.pinbuy.display.pinbuy.pinsearch.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.FrameLayout;

/**
 * Description : 搜索删除按钮布局
 */
public class PinSearchDelFrameLayout extends FrameLayout {

    public PinSearchDelFrameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public PinSearchDelFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PinSearchDelFrameLayout(Context context) {
        super(context);
    }

    /**
     * Visibility only follows text changes made after this call and is not set for text already
     * there; each call adds one more watcher to the field.
     */
    public void setOperEditText(EditText edit) {
        edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Zero-length text counts as empty and hides the layout.
                if (TextUtils.isEmpty(s)) {
                    PinSearchDelFrameLayout.this.setVisibility(GONE);
                } else {
                    PinSearchDelFrameLayout.this.setVisibility(VISIBLE);
                }
            }
        });
    }
}
