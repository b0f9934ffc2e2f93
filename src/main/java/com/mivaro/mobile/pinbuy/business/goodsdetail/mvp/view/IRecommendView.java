/*
 * A single callback through which a recommendation bean is handed to whatever implements it.
 */
package com.mivaro.mobile.pinbuy.business.goodsdetail.mvp.view;

import com.mivaro.mobile.pinbuy.display.pinbuy.goodsdetail.bean.DetailsRecommendBean;

public interface IRecommendView {
    void addRecommend(DetailsRecommendBean recommendBean);

}
