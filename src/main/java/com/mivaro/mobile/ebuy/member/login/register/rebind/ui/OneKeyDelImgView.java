/*
 * An ImageView that works as a clear button for one EditText: it shows itself while the field has
 * text and hides when the field is empty. On click it empties the field and, optionally, logs a
 * click event.
 */
package com.mivaro.mobile.ebuy.member.login.register.rebind.ui;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.mivaro.service.ebuy.service.statistics.StatisticsTools;

/**
 * 一键删除图片
 */
public class OneKeyDelImgView extends ImageView {

    public OneKeyDelImgView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public OneKeyDelImgView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public OneKeyDelImgView(Context context) {
        super(context);
    }

    /**
     * Visibility changes only on the next text edit, so the view keeps its layout visibility until
     * the user types. Each call adds another TextWatcher but replaces the click listener.
     */
    public void setOperEditText(final EditText editText, final String eventName) {
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (TextUtils.isEmpty(s)) {
                    OneKeyDelImgView.this.setVisibility(GONE);
                } else {
                    OneKeyDelImgView.this.setVisibility(VISIBLE);
                }
            }
        });

        this.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null or empty eventName skips the statistics call.
                if (!TextUtils.isEmpty(eventName)) {
                    StatisticsTools.setClickEvent(eventName);
                }
                // Clearing the text fires afterTextChanged, which then hides this view.
                editText.setText("");
            }
        });
    }
}
