/*
 * Contract for starting goods-check requests on a given ViewTaskManager. Nothing is returned, so
 * each outcome arrives through that manager's result listener. The first two checks take the same
 * eight strings in the same order, and the third takes systemId and sku instead.
 */
package com.mivaro.mobile.pinbuy.display.pinbuy.goodsdetail.mvp.model;

import com.mivaro.mobile.pinbuy.display.pinbuy.task.ViewTaskManager;

public interface IGoodsCheckModel {
    void addGeneralGoodsCheck(ViewTaskManager taskManager, String actId, String cityCode, String itemCode, String itemPromotionId, String itemFlag, String sku, String salesVolume, String arrvalDate);

    void addSubcodeGoodsCheck(ViewTaskManager taskManager, String actId, String cityCode, String itemCode, String itemPromotionId, String itemFlag, String sku, String salesVolume, String arrvalDate);

    void addSuningSubcodeGoodsCheck(ViewTaskManager taskManager, String actId, String cityCode, String itemCode, String systemId, String sku);
}
