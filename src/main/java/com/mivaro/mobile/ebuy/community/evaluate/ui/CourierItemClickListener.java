/*
 * Handles a tap on a row of the review list under the map by passing the row position to the page
 * and then to its banner.
 */
package com.mivaro.mobile.ebuy.community.evaluate.ui;

import android.view.View;
import android.widget.AdapterView;

/**
 * 点地图下列表里的一条评价：标为选中，地图移到这条
 */
class CourierItemClickListener implements AdapterView.OnItemClickListener {

    private final CourierMainPageActivity activity;

    CourierItemClickListener(CourierMainPageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        activity.selectCourierItem(position);
        // The banner may be null; then only the page's selection changes.
        if (activity.banner != null) {
            activity.banner.showPosition(position);
        }
    }
}
