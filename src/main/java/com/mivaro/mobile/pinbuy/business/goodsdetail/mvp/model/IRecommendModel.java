/*
 * Contract for queuing a goods-detail recommendation request on a ViewTaskManager, whose listener
 * receives the reply.
 */
package com.mivaro.mobile.pinbuy.business.goodsdetail.mvp.model;

import com.mivaro.mobile.pinbuy.business.task.ViewTaskManager;

public interface IRecommendModel {
    void addRecommendGoods(ViewTaskManager mTaskManager, String storePhysical, String couponStoreId, String cityCode,
                           String saleQty, String gourpTag);
}
