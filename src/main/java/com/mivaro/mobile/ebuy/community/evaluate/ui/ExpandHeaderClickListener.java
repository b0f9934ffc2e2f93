/*
 * Flips the header list under the map between VISIBLE and GONE with no animation. The arrow's
 * selected state always matches whether the list is now shown.
 */
package com.mivaro.mobile.ebuy.community.evaluate.ui;

import android.view.View;

/**
 * 地图下评价列表的展开箭头：列表展开或收起，展开时箭头选中
 */
class ExpandHeaderClickListener implements View.OnClickListener {

    private final CourierMainPageActivity activity;

    ExpandHeaderClickListener(CourierMainPageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        boolean show = activity.headerListView.getVisibility() != View.VISIBLE;
        activity.headerListView.setVisibility(show ? View.VISIBLE : View.GONE);
        activity.expandHeaderIcon.setSelected(show);
    }
}
