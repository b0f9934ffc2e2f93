/*
 * Shows this layout only while a watched EditText holds text and collapses it with GONE once the
 * text is cleared.
 */
package com.mivaro.mobile.pinbuy.business.pinsearch.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;

public class PinSearchDelFrameLayout extends FrameLayout{

    public PinSearchDelFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public PinSearchDelFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PinSearchDelFrameLayout(Context context) {
        super(context);
    }

    /**
     * Each call adds another watcher to the field. Visibility is set only on the next text change,
     * not when the watcher is registered, so a field that already holds text leaves the current
     * visibility as it is until the user edits it.
     */
    public void setOperEditText(EditText editText) {
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // TextUtils.isEmpty counts both null and zero-length content as empty, so clearing
                // the field to "" removes the layout from the row's space.
                if(TextUtils.isEmpty(s)){
                    PinSearchDelFrameLayout.this.setVisibility(View.GONE);
                }else {
                    PinSearchDelFrameLayout.this.setVisibility(View.VISIBLE);
                }
            }
        });
    }
}
