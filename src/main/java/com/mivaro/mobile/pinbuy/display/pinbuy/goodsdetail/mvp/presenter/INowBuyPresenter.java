/*
 * Two buy-now entry points: the group order also takes groupActId, while the single purchase
 * leaves it out.
 */
package com.mivaro.mobile.pinbuy.display.pinbuy.goodsdetail.mvp.presenter;

/**
 * 立即购买：拼团下单或单独购买，结果回到页面的 INowBuyView
 */
public interface INowBuyPresenter {

    void nowBuyOrder(String actId, String cityCode, String itemCode, String groupActId, int nums);

    void singNowBuy(String actId, String cityCode, String itemCode, int nums);
}
