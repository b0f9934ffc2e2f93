/*
 * Contract for obtaining a token, bound to GoodsDetailActivity as its context.
 */
package com.mivaro.mobile.pinbuy.business.goodsdetail.mvp.model;

import com.mivaro.mobile.pinbuy.business.goodsdetail.activity.GoodsDetailActivity;

public interface ITokenModel {
    void addToken(GoodsDetailActivity context);
}
