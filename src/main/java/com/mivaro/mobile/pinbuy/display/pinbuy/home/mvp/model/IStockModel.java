package com.mivaro.mobile.pinbuy.display.pinbuy.home.mvp.model;

import com.mivaro.mobile.pinbuy.display.pinbuy.task.ViewTaskManager;

import java.util.List;

/**
 * activityIds and amounts must pair by index, because StockPresenter maps the returned stocks back
 * by that same index.
 */
public interface IStockModel {
    /**
     * 批量请求库存接口
     * @param mTaskManager 任务管理器
     * @param activityIds 活动id列表
     * @param amounts 数量列表
     */
    void requestStock(ViewTaskManager mTaskManager,List<String> activityIds,List<Integer> amounts);
}
