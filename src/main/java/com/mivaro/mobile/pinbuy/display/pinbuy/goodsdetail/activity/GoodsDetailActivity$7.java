/*
 * Click handler that jumps the activity's scroll view vertically so the llEvaAndRec block starts
 * at its top edge.
 */
package com.mivaro.mobile.pinbuy.display.pinbuy.goodsdetail.activity;

import android.view.View;

/**
 * 滚动至评价
 */
class GoodsDetailActivity$7 implements View.OnClickListener {
    final GoodsDetailActivity activity;

    GoodsDetailActivity$7(GoodsDetailActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        // getTop is measured in pixels from the view's parent.
        int top = this.activity.llEvaAndRec.getTop();
        this.activity.mSlvScroll.scrollTo(0, top);
    }
}
