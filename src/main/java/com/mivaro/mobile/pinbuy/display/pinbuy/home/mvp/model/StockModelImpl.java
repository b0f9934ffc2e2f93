/*
 * Sends one batched stock request for the given activity ids and amounts as a task tagged 1004,
 * matched by StockPresenter.onNetResult, through the caller's ViewTaskManager.
 */
package com.mivaro.mobile.pinbuy.display.pinbuy.home.mvp.model;

import com.mivaro.mobile.pinbuy.display.pinbuy.home.task.StockTask;
import com.mivaro.mobile.pinbuy.display.pinbuy.task.ViewTaskManager;

import java.util.List;

public class StockModelImpl implements IStockModel {
    @Override
    public void requestStock(ViewTaskManager mTaskManager, List<String> activityIds, List<Integer> mList) {
        StockTask mStockTask = new StockTask(activityIds,mList);
        mStockTask.setId(1004);
        mTaskManager.executeTask(mStockTask);
    }
}
