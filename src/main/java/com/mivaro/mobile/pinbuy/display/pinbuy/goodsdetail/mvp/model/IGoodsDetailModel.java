/*
 * Contract for starting the goods-detail and basic-info requests on a caller's ViewTaskManager.
 * Results come back through its listener, not as return values.
 */
package com.mivaro.mobile.pinbuy.display.pinbuy.goodsdetail.mvp.model;

import com.mivaro.mobile.pinbuy.display.pinbuy.task.ViewTaskManager;

public interface IGoodsDetailModel {
    void addGoodsDetail(ViewTaskManager taskManager, String actId, String cityCode, String itemCode, String promotionId, String grouponId, String businessNo, String groupSrial);

    void addGoodsBasicInfo(ViewTaskManager taskManager, String requestURL);
}
