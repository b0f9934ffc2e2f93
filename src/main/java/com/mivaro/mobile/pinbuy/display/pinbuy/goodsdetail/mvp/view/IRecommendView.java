/*
 * Receives the recommendation bean parsed when suggestions are present.
 */
package com.mivaro.mobile.pinbuy.display.pinbuy.goodsdetail.mvp.view;

import com.mivaro.mobile.pinbuy.display.pinbuy.goodsdetail.bean.DetailsRecommendBean;

public interface IRecommendView {
    void addRecommend(DetailsRecommendBean detailsRecommendBean);
}
