/*
 * Contract for starting the recommended-goods request on a caller's ViewTaskManager, with no
 * return value.
 */
package com.mivaro.mobile.pinbuy.display.pinbuy.goodsdetail.mvp.model;

import com.mivaro.mobile.pinbuy.display.pinbuy.task.ViewTaskManager;

public interface IRecommendModel {
    void addRecommendGoods(ViewTaskManager taskManager, String actId, String cityCode, String itemCode, String systemId, String sku);
}
