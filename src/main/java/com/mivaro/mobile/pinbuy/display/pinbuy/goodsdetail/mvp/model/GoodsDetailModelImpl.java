/*
 * Builds goods-detail and basic-info tasks from the given arguments, gives them ids 1101 and 1100,
 * and runs them on the caller's ViewTaskManager. GoodsDetailsPresenter.onNetResult routes the
 * results by those same ids.
 */
package com.mivaro.mobile.pinbuy.display.pinbuy.goodsdetail.mvp.model;

import com.mivaro.mobile.pinbuy.display.pinbuy.goodsdetail.task.GoodsBasicInfoTask;
import com.mivaro.mobile.pinbuy.display.pinbuy.goodsdetail.task.GoodsDetailTask;
import com.mivaro.mobile.pinbuy.display.pinbuy.task.ViewTaskManager;

public class GoodsDetailModelImpl implements IGoodsDetailModel {

    @Override
    public void addGoodsDetail(ViewTaskManager taskManager, String actId, String cityCode, String itemCode, String promotionId, String grouponId,String businessNo, String groupSrial) {
        GoodsDetailTask task = new GoodsDetailTask(actId, cityCode, itemCode, promotionId, grouponId, businessNo, groupSrial);
        task.setId(1101);
        taskManager.executeTask(task);
    }

    @Override
    public void addGoodsBasicInfo(ViewTaskManager taskManager, String requestURL) {
        // Basic info is fetched from a URL the caller supplies, not from item fields.
        GoodsBasicInfoTask task = new GoodsBasicInfoTask(requestURL);
        task.setId(1100);
        taskManager.executeTask(task);
    }
}
