/*
 * Contract for sending a token request tied to a GoodsDetailActivity.
 */
package com.mivaro.mobile.pinbuy.display.pinbuy.goodsdetail.mvp.model;

import com.mivaro.mobile.pinbuy.display.pinbuy.goodsdetail.activity.GoodsDetailActivity;

public interface ITokenModel {
    void addToken(GoodsDetailActivity activity);
}
