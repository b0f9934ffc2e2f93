/*
 * Goes to the home screen from the setter tab's empty page, taking the activity from the view when
 * clicked.
 */
package com.mivaro.mobile.ebuy.community.evaluate.ui;

import android.view.View;

import com.mivaro.mobile.SuningBaseIntent;

/**
 * 推手页空页上的“去逛逛”：回首页
 */
class SetterEvaluateGoAroundClickListener implements View.OnClickListener {

    private final WaitSetterEvaluateView view;

    SetterEvaluateGoAroundClickListener(WaitSetterEvaluateView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        new SuningBaseIntent(view.mActivity).toHome();
    }
}
