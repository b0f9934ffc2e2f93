package com.mivaro.mobile.pinbuy.display.pinbuy.goodsdetail.activity;

/**
 * 秒杀价 TooLong
 */
class GoodsDetailActivity$5 implements Runnable {
    final GoodsDetailActivity activity;

    GoodsDetailActivity$5(GoodsDetailActivity activity) {
        this.activity = activity;
    }

    /**
     * Runnable so the flash-sale price length check can run deferred.
     */
    public void run() {
        this.activity.flashSalePriceTooLong();
    }
}
