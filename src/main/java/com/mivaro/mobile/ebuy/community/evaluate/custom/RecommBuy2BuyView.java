/*
 * A FrameLayout whose header, title and grid are shown or hidden together by a status value.
 */
package com.mivaro.mobile.ebuy.community.evaluate.custom;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.TextView;

/**
 * 评价列表模块 推荐买买买View
 */

public class RecommBuy2BuyView extends FrameLayout {

    private View headerView;
    private TextView titleView;
    private GridView gridView;

    protected RecommBuy2BuyView(){
        super(null);
    }

    /**
     * Sets visibility only when it would change; showView does the same for VISIBLE.
     */
    private void hideView(View v) {
        if (v.getVisibility() != View.GONE) {
            v.setVisibility(View.GONE);
        }
    }

    private void showView(View v) {
        if (v.getVisibility() != View.VISIBLE) {
            v.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Status 2 hides all three views; any other value shows them all.
     */
    private void setStatus(int status) {
        // 2: no data
        if (status == 2) {
            hideView(headerView);
            hideView(gridView);
            hideView(titleView);
        } else {
            showView(headerView);
            showView(gridView);
            showView(titleView);
        }
    }
}
