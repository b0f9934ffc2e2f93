/*
 * Turns an image view into a one-tap clear button for a single EditText. setOperEditText wires
 * both directions. A watcher on the field shows this view while the field holds text and hides it
 * when empty. A click logs the given statistics event, empties the field and hides the view. Until
 * setOperEditText is called, the view behaves as a plain ImageView.
 */
package com.mivaro.mobile.ebuy.member.login.rebind.ui;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.mivaro.service.ebuy.service.statistics.StatisticsTools;

public class OneKeyDelImgView extends ImageView {

    public OneKeyDelImgView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public OneKeyDelImgView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public OneKeyDelImgView(Context context) {
        super(context);
    }

    /**
     * 设置关联扩展的EditText
     *
     * @param editText EditText对象
     * @param event 一键清除事件编号
     */
    public void setOperEditText(final EditText editText,final String event) {
        // Each call adds a new watcher to the field and replaces this view's click listener, so it
        // is meant to be called once per field.
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // This runs after every change, typed or set in code, so the view keeps following
                // whether the field is empty.
                if (!TextUtils.isEmpty(s)) {
                    setVisibility(View.VISIBLE);
                } else {
                    setVisibility(View.GONE);
                }
            }
        });
        OneKeyDelImgView.this.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StatisticsTools.setClickEvent(event);
                // Setting empty text also fires the watcher above, which hides the view through
                // the empty branch.
                editText.setText("");
                OneKeyDelImgView.this.setVisibility(View.GONE);
            }
        });
    }
}
