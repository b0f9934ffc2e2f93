package com.mivaro.mobile.pinbuy.display.pinbuy.goodsdetail.activity;

import com.mivaro.mobile.pinbuy.business.flashsale.util.FlashSaleUtil;
import com.mivaro.service.ebuy.service.user.LoginListener;

class GoodsDetailActivity$13 implements LoginListener {
    final GoodsDetailActivity activity;
    final String actIDFroNowBuy;

    GoodsDetailActivity$13(GoodsDetailActivity activity, String actIDFroNowBuy) {
        this.activity = activity;
        this.actIDFroNowBuy = actIDFroNowBuy;
    }

    /**
     * Single buy by productCode after a login result of 1. Any other result does nothing. The
     * status broadcast is sent only after the order call.
     */
    public void onLoginResult(int result) {
        if (result == 1) {
            this.activity.nowBuytPresenter.singNowBuy(this.actIDFroNowBuy, this.activity.getLocationService().getAddress().getCityPDCode(), this.activity.productCode, this.activity.selectCount);
            FlashSaleUtil.sendBroadCaseOfStatus(this.activity);
        }

    }
}
