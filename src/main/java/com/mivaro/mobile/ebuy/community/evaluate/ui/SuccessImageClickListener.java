/*
 * Opens the jump address of an activity image on the success page in the in-app web view. The
 * SuccessImageInfo is fixed at construction, so each image needs its own listener to open its own
 * link.
 */
package com.mivaro.mobile.ebuy.community.evaluate.ui;

import android.view.View;

import com.mivaro.mobile.SuningBaseIntent;
import com.mivaro.mobile.ebuy.community.evaluate.model.SuccessImageInfo;

/**
 * 点评价成功页的活动图，打开它的链接
 */
class SuccessImageClickListener implements View.OnClickListener {

    private final SetterEvaluateSuccessActivitys activity;
    private final SuccessImageInfo info;

    SuccessImageClickListener(SetterEvaluateSuccessActivitys activity, SuccessImageInfo info) {
        this.activity = activity;
        this.info = info;
    }

    @Override
    public void onClick(View v) {
        new SuningBaseIntent(activity).toWebView(info.jumpUrl);
    }
}
