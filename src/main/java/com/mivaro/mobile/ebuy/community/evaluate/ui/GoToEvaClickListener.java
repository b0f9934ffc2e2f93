/*
 * Opens the courier evaluation page for the order shown, passing the page's prepareInfo under the
 * key CourierPagePrepareInfo.
 */
package com.mivaro.mobile.ebuy.community.evaluate.ui;

import android.content.Intent;
import android.view.View;

import com.mivaro.mobile.ebuy.community.evaluate.util.CourierRoleUtil;

/**
 * “去评价”：打开这一单的配送员评价页，发表后回到配送员主页
 */
class GoToEvaClickListener implements View.OnClickListener {

    private final CourierMainPageActivity activity;

    GoToEvaClickListener(CourierMainPageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The flag is cleared before startActivity, so it is already false when the new page is
        // created.
        CourierRoleUtil.setFromWaitList(false);
        Intent intent = new Intent(activity, CourierEvaluteActivity.class);
        intent.putExtra("CourierPagePrepareInfo", activity.prepareInfo);
        activity.startActivity(intent);
    }
}
