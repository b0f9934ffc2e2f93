/*
 * Opens the rule address given at construction in the in-app web view. The activity comes from the
 * view at click time, and the dialog is not dismissed here.
 */
package com.mivaro.mobile.ebuy.community.evaluate.ui;

import android.view.View;

import com.mivaro.mobile.SuningBaseIntent;

/**
 * 评价须知对话框的“规则”：打开开关配的规则页
 */
class RuleDialogListener implements View.OnClickListener {

    private final WaitEvaluateView view;
    private final String url;

    RuleDialogListener(WaitEvaluateView view, String url) {
        this.view = view;
        this.url = url;
    }

    @Override
    public void onClick(View v) {
        new SuningBaseIntent(view.mActivity).toWebView(url);
    }
}
