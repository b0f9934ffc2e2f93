/*
 * Opens the setter tab of the pending-review list through OpenWaitListClickListener, then finishes
 * the success page.
 */
package com.mivaro.mobile.ebuy.community.evaluate.ui;

import android.view.View;

/**
 * 推手评价成功页标题栏的关闭：回到待评价列表的推手页
 */
class CloseClickListener implements View.OnClickListener {

    private final SetterEvaluateSuccessActivitys activity;

    CloseClickListener(SetterEvaluateSuccessActivitys activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        OpenWaitListClickListener.openSetterTab(activity);
        activity.finish();
    }
}
