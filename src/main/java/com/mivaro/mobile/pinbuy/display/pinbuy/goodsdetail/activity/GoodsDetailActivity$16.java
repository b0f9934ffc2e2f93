package com.mivaro.mobile.pinbuy.display.pinbuy.goodsdetail.activity;

import com.mivaro.mobile.pinbuy.business.flashsale.util.FlashSaleUtil;
import com.mivaro.service.ebuy.service.user.LoginListener;

class GoodsDetailActivity$16 implements LoginListener {
    final GoodsDetailActivity activity;

    GoodsDetailActivity$16(GoodsDetailActivity activity) {
        this.activity = activity;
    }

    /**
     * After a login result of 1, recheck the notice status and pass true so a booking follows if
     * not yet noticed.
     */
    public void onLoginResult(int result) {
        if (result == 1) {
            this.activity.requestNoticeStatus(true);
            FlashSaleUtil.sendBroadCaseOfStatus(this.activity);
        }

    }
}
