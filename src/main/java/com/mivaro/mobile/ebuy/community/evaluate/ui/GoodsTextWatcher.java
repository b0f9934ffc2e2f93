/*
 * Runs after every edit of the review text on either evaluation page. It writes the counter, the
 * submit flag and the saved text into whichever activity it was built for, and SubmitClickListener
 * later reads that flag.
 */
package com.mivaro.mobile.ebuy.community.evaluate.ui;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * 评价内容的字数：计数写成 “37/500”；不超过 500 字时记下这次的内容并允许提交，
 * 超过时不许提交
 */
class GoodsTextWatcher implements TextWatcher {

    static final int MAX_LENGTH = 500;

    private final CourierEvaluteActivity courierActivity;
    private final SetterEvaluteActivity setterActivity;

    GoodsTextWatcher(CourierEvaluteActivity activity) {
        this.courierActivity = activity;
        this.setterActivity = null;
    }

    GoodsTextWatcher(SetterEvaluteActivity activity) {
        this.courierActivity = null;
        this.setterActivity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        int length = s.length();
        // Exactly 500 characters still passes; 501 makes withinLimit false and shows the counter
        // 501/500.
        boolean withinLimit = length <= MAX_LENGTH;
        String counter = length + "/" + MAX_LENGTH;
        if (courierActivity != null) {
            courierActivity.textNumText.setText(counter);
            courierActivity.enableSubmit = withinLimit;
            // Over the limit, lastContent keeps the last text that fit, so this watcher never
            // stores text longer than 500 characters.
            if (withinLimit) {
                courierActivity.lastContent = s.toString();
            }
        } else {
            setterActivity.textCountView.setText(counter);
            setterActivity.canSubmit = withinLimit;
            if (withinLimit) {
                setterActivity.lastContent = s.toString();
            }
        }
    }
}
