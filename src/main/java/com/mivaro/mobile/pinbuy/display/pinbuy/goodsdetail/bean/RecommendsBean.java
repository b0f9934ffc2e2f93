/*
 * Holds a list of SugGoodsBean suggestions, the same shape as DetailsRecommendBean.
 */
package com.mivaro.mobile.pinbuy.display.pinbuy.goodsdetail.bean;

import java.util.List;

public class RecommendsBean {
    public List<SugGoodsBean> sugGoods;

}
