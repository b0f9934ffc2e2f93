/*
 * Opens the evaluation rule page from the title bar of the pending list in the in-app web view. It
 * always uses the fixed RULE_URL, whatever state the list is in.
 */
package com.mivaro.mobile.ebuy.community.evaluate.ui;

import android.view.View;

import com.mivaro.mobile.SuningBaseIntent;

/**
 * 标题栏的规则按钮：打开评价规则页
 */
class RuleClickListener implements View.OnClickListener {

    static final String RULE_URL = "http://sale.mall.example/all/commentRule/index.html";

    private final WaitEvaluateListActivity activity;

    RuleClickListener(WaitEvaluateListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        new SuningBaseIntent(activity).toWebView(RULE_URL);
    }
}
