/*
 * Returning true consumes every event of a gesture in the courier header, from down to up, so none
 * of it reaches the map beneath.
 */
package com.mivaro.mobile.ebuy.community.evaluate.ui;

import android.view.MotionEvent;
import android.view.View;

/**
 * 配送员信息区盖在地图上，按在这里的手势不落到下面的地图
 */
class HeadViewTouchListener implements View.OnTouchListener {

    private final CourierMainPageActivity activity;

    HeadViewTouchListener(CourierMainPageActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return true;
    }
}
