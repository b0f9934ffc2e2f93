package com.mivaro.mobile.pinbuy.display.pinbuy.goodsdetail.activity;

/**
 * 优惠券名称
 */
class GoodsDetailActivity$19 implements Runnable {
    final GoodsDetailActivity activity;

    GoodsDetailActivity$19(GoodsDetailActivity activity) {
        this.activity = activity;
    }

    /**
     * Runnable so the coupon-name length check can run deferred.
     */
    public void run() {
        this.activity.couponNameTooLong();
    }
}
