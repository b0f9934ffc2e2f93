/*
 * Handles the title-bar back button for either of two screens. Each constructor sets one activity
 * and leaves the other null, and onClick picks its branch by which one is set.
 */
package com.mivaro.mobile.ebuy.community.evaluate.ui;

import android.view.View;

import com.mivaro.mobile.WebRouter;

/**
 * 标题栏的返回。待评价列表：从别处跳来的退回上一页，否则关掉；
 * 配送员主页：刚评价完的回到待评价列表的配送员页，再关掉
 */
class BackClickListener implements View.OnClickListener {

    private final WaitEvaluateListActivity listActivity;
    private final CourierMainPageActivity courierActivity;

    BackClickListener(WaitEvaluateListActivity activity) {
        this.listActivity = activity;
        this.courierActivity = null;
    }

    BackClickListener(CourierMainPageActivity activity) {
        this.listActivity = null;
        this.courierActivity = activity;
    }

    @Override
    public void onClick(View v) {
        if (listActivity != null) {
            // A non-null fromFlag is the test for arriving from elsewhere; in that case WebRouter
            // goes back instead of the list simply finishing.
            if (listActivity.fromFlag != null) {
                new WebRouter(listActivity).goBack();
            } else {
                listActivity.finish();
            }
        } else {
            if (courierActivity.fromSubmit) {
                // The wait list is opened only when fromSubmit is set, with the same argument
                // BackDelayRunnable passes. The courier page finishes either way.
                courierActivity.openWaitEvaluateList(1);
            }
            courierActivity.finish();
        }
    }
}
