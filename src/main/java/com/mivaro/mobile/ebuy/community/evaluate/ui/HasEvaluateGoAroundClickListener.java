/*
 * Goes to the home screen from the reviewed tab's empty page. The activity is read from the view
 * at click time, not when the listener is built.
 */
package com.mivaro.mobile.ebuy.community.evaluate.ui;

import android.view.View;

import com.mivaro.mobile.SuningBaseIntent;

/**
 * 已评价页空页上的“去逛逛”：回首页
 */
class HasEvaluateGoAroundClickListener implements View.OnClickListener {

    private final WaitHasEvaluateView view;

    HasEvaluateGoAroundClickListener(WaitHasEvaluateView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        new SuningBaseIntent(view.mActivity).toHome();
    }
}
