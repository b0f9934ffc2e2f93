/*
 * Sends the user to the home screen from an empty pending-review list. Either the goods view or
 * the courier view supplies the activity, and it is read once, at construction.
 */
package com.mivaro.mobile.ebuy.community.evaluate.ui;

import android.view.View;

import com.mivaro.mobile.SuningBaseIntent;

/**
 * 空页上的“去逛逛”：回首页
 */
class GoAroundClickListener implements View.OnClickListener {

    private final WaitEvaluateListActivity activity;

    GoAroundClickListener(WaitEvaluateView view) {
        this.activity = view.mActivity;
    }

    GoAroundClickListener(WaitCouriEvaluateView view) {
        this.activity = view.mActivity;
    }

    @Override
    public void onClick(View v) {
        new SuningBaseIntent(activity).toHome();
    }
}
