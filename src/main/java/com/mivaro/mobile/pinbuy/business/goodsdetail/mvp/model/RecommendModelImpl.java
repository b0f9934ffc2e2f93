/*
 * Builds the recommendation task from five strings, forwarded by position, and runs it on the
 * given ViewTaskManager under id 1106, the case RecommendPresenter.onNetResult handles.
 */
package com.mivaro.mobile.pinbuy.business.goodsdetail.mvp.model;

import com.mivaro.mobile.pinbuy.business.goodsdetail.task.GoodsDetailRecommendTask;
import com.mivaro.mobile.pinbuy.business.task.ViewTaskManager;

public class RecommendModelImpl implements IRecommendModel {
    @Override
    public void addRecommendGoods(ViewTaskManager mTaskManager, String storePhysical, String couponStoreId, String cityCode,
                                  String saleQty, String gourpTag) {
        GoodsDetailRecommendTask goodsDetailRecommendTask = new GoodsDetailRecommendTask(storePhysical, couponStoreId,
                cityCode, saleQty, gourpTag);
        // A missing context only leaves the page name unset; the request still goes out.
        if (mTaskManager.getContext() != null) {
            goodsDetailRecommendTask.setPageName(mTaskManager.getContext().getClass().getName());
        }
        goodsDetailRecommendTask.setId(1106);
        mTaskManager.executeTask(goodsDetailRecommendTask);
    }
}
