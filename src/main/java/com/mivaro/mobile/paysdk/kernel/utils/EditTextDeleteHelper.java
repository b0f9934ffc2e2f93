/*
 * Wires a clear button to an EditText: the button is visible only while the field has both text
 * and focus, and tapping it empties the field. Visibility is set once at bind time and then kept
 * in step by a text watcher and a focus listener, because either kind of change can flip the
 * condition.
 */
package com.mivaro.mobile.paysdk.kernel.utils;

import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

/**
 * 输入框的清除按钮：有内容且获得焦点时显示，点击清空
 */
public class EditTextDeleteHelper {

    public static void bindDeleteView(final EditText editText, final View deleteView, int maxLength) {
        setMaxLength(editText, maxLength);
        bindDeleteView(editText, deleteView);
    }

    public static void bindDeleteView(final EditText editText, final View deleteView) {
        deleteView.setVisibility(editText.length() > 0 && editText.hasFocus() ? View.VISIBLE : View.GONE);
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                deleteView.setVisibility(s.length() > 0 && editText.hasFocus() ? View.VISIBLE : View.GONE);
            }
        });
        // setOnFocusChangeListener replaces any focus listener already on the field, while the
        // text watcher is added alongside existing ones. Binding the same field twice therefore
        // adds a second watcher.
        editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                deleteView.setVisibility(hasFocus && editText.length() > 0 ? View.VISIBLE : View.GONE);
            }
        });
        deleteView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Setting empty text fires afterTextChanged, which hides the button again.
                editText.setText("");
            }
        });
    }

    public static void setMaxLength(EditText editText, int maxLength) {
        // Replaces any filters the field already has with a single length filter.
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
    }
}
