/*
 * Dials the courier's number through the page's call method; a null or empty courierPhone makes
 * the tap do nothing.
 */
package com.mivaro.mobile.ebuy.community.evaluate.ui;

import android.text.TextUtils;
import android.view.View;

/**
 * 点配送员的电话，拨号
 */
class PhoneClickListener implements View.OnClickListener {

    private final CourierMainPageActivity activity;

    PhoneClickListener(CourierMainPageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (!TextUtils.isEmpty(activity.courierPhone)) {
            activity.call(activity.courierPhone);
        }
    }
}
