/*
 * Starts the recommended-goods request as a task with id 1106 on the caller's ViewTaskManager,
 * which is the id RecommendPresenter.onNetResult matches on. The five strings go to the task in
 * the order received.
 */
package com.mivaro.mobile.pinbuy.display.pinbuy.goodsdetail.mvp.model;

import com.mivaro.mobile.pinbuy.display.pinbuy.goodsdetail.task.GoodsDetailRecommendTask;
import com.mivaro.mobile.pinbuy.display.pinbuy.task.ViewTaskManager;

public class RecommendModelImpl implements IRecommendModel {
    @Override
    public void addRecommendGoods(ViewTaskManager taskManager, String actId, String cityCode, String itemCode, String systemId, String sku) {
        GoodsDetailRecommendTask task = new GoodsDetailRecommendTask(actId, cityCode, itemCode, systemId, sku);
        task.setId(1106);
        taskManager.executeTask(task);
    }
}
