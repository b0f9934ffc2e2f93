package com.mivaro.mobile.pinbuy.display.pinbuy.goodsdetail.activity;

import com.mivaro.mobile.pinbuy.business.flashsale.util.FlashSaleUtil;
import com.mivaro.service.ebuy.service.user.LoginListener;

class GoodsDetailActivity$12 implements LoginListener {
    final GoodsDetailActivity activity;
    final String actIDFroNowBuy;

    GoodsDetailActivity$12(GoodsDetailActivity activity, String actIDFroNowBuy) {
        this.activity = activity;
        this.actIDFroNowBuy = actIDFroNowBuy;
    }

    /**
     * Single buy by msubCode after a login result of 1. Unlike nowBuyOrder, no empty-string
     * argument is passed. The status broadcast follows the order.
     */
    public void onLoginResult(int result) {
        if (result == 1) {
            this.activity.nowBuytPresenter.singNowBuy(this.actIDFroNowBuy, this.activity.getLocationService().getAddress().getCityPDCode(), this.activity.msubCode, this.activity.selectCount);
            FlashSaleUtil.sendBroadCaseOfStatus(this.activity);
        }

    }
}
