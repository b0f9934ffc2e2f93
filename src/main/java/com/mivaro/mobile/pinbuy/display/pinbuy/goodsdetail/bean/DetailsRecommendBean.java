/*
 * Holds a list of SugGoodsBean suggestion blocks, the same shape as RecommendsBean.
 */
package com.mivaro.mobile.pinbuy.display.pinbuy.goodsdetail.bean;

import java.util.List;

public class DetailsRecommendBean {
    public List<SugGoodsBean> sugGoods;
}
