/*
 * Holder for one recommend row: an int style type and a home-page EnrollsBean, so recommended
 * goods reuse the home enrollment model.
 */
package com.mivaro.mobile.pinbuy.business.recommend.bean;

import com.mivaro.mobile.pinbuy.business.home.bean.HomeBean;

/**
 * 推荐列表中的一行：type 为行的样式，goodsItem 为商品
 */
public class RecommendBean {
    /**
     * Defaults to 0 until set, and the goods item to null.
     */
    private int type;
    private HomeBean.EnrollsBean goodsItem;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public HomeBean.EnrollsBean getGoodsItem() {
        return goodsItem;
    }

    public void setGoodsItem(HomeBean.EnrollsBean goodsItem) {
        this.goodsItem = goodsItem;
    }
}
