/*
 * Turns goods-detail requests into network tasks and runs them on the caller's ViewTaskManager.
 * Each method builds a task from its arguments, tags it with the calling screen's class name when
 * a context is present, and stamps a fixed id (1100 basic info, 1101 detail) that the presenter's
 * onNetResult switches on to route the reply.
 */
package com.mivaro.mobile.pinbuy.business.goodsdetail.mvp.model;

import com.mivaro.mobile.pinbuy.business.goodsdetail.task.GoodsBasicInfoTask;
import com.mivaro.mobile.pinbuy.business.goodsdetail.task.GoodsDetailTask;
import com.mivaro.mobile.pinbuy.business.task.ViewTaskManager;

public class GoodsDetailModelImpl implements IGoodsDetailModel {
    @Override
    public void addGoodsBasicInfo(ViewTaskManager mTaskManager, String cityCode, String gourpTag, String couponCode,
                                  String couponStoreId) {
        GoodsBasicInfoTask goodsBasicInfoTask = new GoodsBasicInfoTask(cityCode, gourpTag, couponCode, couponStoreId);
        // Without a context the task still runs, only without a page name.
        if (mTaskManager.getContext() != null) {
            goodsBasicInfoTask.setPageName(mTaskManager.getContext().getClass().getName());
        }
        // Must stay equal to the case in GoodsDetailsPresenter.onNetResult; any other id falls to
        // its default branch and the reply is dropped.
        goodsBasicInfoTask.setId(1100);
        mTaskManager.executeTask(goodsBasicInfoTask);
    }

    @Override
    public void addGoodsDetail(ViewTaskManager mTaskManager, String cityCode, String snPurchaseNum, String shopCode, String storeCode, String snvendorCode, String itemCode, String sku, String finalPrice, String titleName, String categoryId, String businessPattern) {
        GoodsDetailTask goodsDetailTask = new GoodsDetailTask(cityCode, snPurchaseNum, shopCode, storeCode, snvendorCode, itemCode, sku, finalPrice, titleName, categoryId, businessPattern);
        if (mTaskManager.getContext() != null) {
            goodsDetailTask.setPageName(mTaskManager.getContext().getClass().getName());
        }
        goodsDetailTask.setId(1101);
        mTaskManager.executeTask(goodsDetailTask);
    }
}
