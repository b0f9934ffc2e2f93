package com.mivaro.mobile.pinbuy.display.pinbuy.goodsdetail.activity;

import com.mivaro.mobile.pinbuy.business.flashsale.util.FlashSaleUtil;
import com.mivaro.service.ebuy.service.user.LoginListener;

class GoodsDetailActivity$11 implements LoginListener {
    final GoodsDetailActivity activity;
    final String actIDFroNowBuy;

    GoodsDetailActivity$11(GoodsDetailActivity activity, String actIDFroNowBuy) {
        this.activity = activity;
        this.actIDFroNowBuy = actIDFroNowBuy;
    }

    /**
     * Same group order as the msubCode variant but keyed by productCode. Only a login result of 1
     * proceeds, and the status broadcast follows the order.
     */
    public void onLoginResult(int result) {
        if (result == 1) {
            this.activity.nowBuytPresenter.nowBuyOrder(this.actIDFroNowBuy, this.activity.getLocationService().getAddress().getCityPDCode(), this.activity.productCode, "", this.activity.selectCount);
            FlashSaleUtil.sendBroadCaseOfStatus(this.activity);
        }

    }
}
