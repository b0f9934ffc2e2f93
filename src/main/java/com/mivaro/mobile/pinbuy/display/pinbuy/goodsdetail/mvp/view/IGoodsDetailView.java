/*
 * Receives the basic-info and full-detail beans, the same bean types that GoodsBasicInfoTask and
 * GoodsDetailTask parse.
 */
package com.mivaro.mobile.pinbuy.display.pinbuy.goodsdetail.mvp.view;

import com.mivaro.mobile.pinbuy.display.pinbuy.goodsdetail.bean.GoodsBasicInfoBean;
import com.mivaro.mobile.pinbuy.display.pinbuy.goodsdetail.bean.GoodsDetailBean;

public interface IGoodsDetailView {
    void addGoodsBasicInfo(GoodsBasicInfoBean bean);

    void addGoodDetail(GoodsDetailBean bean) ;

}
