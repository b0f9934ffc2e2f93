package com.mivaro.mobile.pinbuy.display.pinbuy.goodsdetail.activity;

import com.mivaro.mobile.pinbuy.business.flashsale.util.FlashSaleUtil;
import com.mivaro.service.ebuy.service.user.LoginListener;

class GoodsDetailActivity$10 implements LoginListener {
    final GoodsDetailActivity activity;
    final String actIDFroNowBuy;

    GoodsDetailActivity$10(GoodsDetailActivity activity, String actIDFroNowBuy) {
        this.activity = activity;
        this.actIDFroNowBuy = actIDFroNowBuy;
    }

    /**
     * Orders only when the login result is 1; any other result drops the action. Uses msubCode,
     * while the productCode variant is otherwise identical.
     */
    public void onLoginResult(int result) {
        if (result == 1) {
            this.activity.nowBuytPresenter.nowBuyOrder(this.actIDFroNowBuy, this.activity.getLocationService().getAddress().getCityPDCode(), this.activity.msubCode, "", this.activity.selectCount);
            FlashSaleUtil.sendBroadCaseOfStatus(this.activity);
        }

    }
}
