/*
 * Contract for queuing the two detail-page requests, basic info and full detail, on a
 * ViewTaskManager.
 */
package com.mivaro.mobile.pinbuy.business.goodsdetail.mvp.model;

import com.mivaro.mobile.pinbuy.business.task.ViewTaskManager;

public interface IGoodsDetailModel {
    void addGoodsBasicInfo(ViewTaskManager mTaskManager, String cityCode, String gourpTag, String couponCode,
                           String couponStoreId);

    /**
     * Every value is passed as a string, including the final price and the purchase number.
     */
    void addGoodsDetail(ViewTaskManager mTaskManager, String cityCode, String snPurchaseNum, String shopCode, String storeCode,
                        String snvendorCode, String itemCode, String sku, String finalPrice, String titleName, String categoryId,
                        String businessPattern);
}
