package com.mivaro.mobile.pinbuy.display.pinbuy.goodsdetail.activity;

import android.view.View;

/**
 * 分享
 */
class GoodsDetailActivity$1 implements View.OnClickListener {
    final GoodsDetailActivity activity;

    GoodsDetailActivity$1(GoodsDetailActivity activity) {
        this.activity = activity;
    }

    /**
     * Share only once the basic detail bean has loaded; taps before that do nothing.
     */
    public void onClick(View view) {
        if (this.activity.detailBasicBean != null) {
            this.activity.gotoShare();
        }

    }
}
