package com.mivaro.mobile.pinbuy.display.pinbuy.home.mvp.model;

import com.mivaro.mobile.pinbuy.display.pinbuy.task.ViewTaskManager;

/**
 * Model for the category page. Calls return nothing, and results arrive through the listener
 * registered on mTaskManager.
 */
public interface ICateModel {
    /**
     * 请求分类商品小分列表
     *
     * @param mTaskManager 任务管理器
     * @param pageIndex    页码
     * @param code         分类code
     */
    void requestCateData(ViewTaskManager mTaskManager, int pageIndex, int code);

    /**
     * 获取活动列表
     *
     * @param mTaskManager 任务管理器
     * @param channelNo    频道id
     * @param membership   会员等级
     */
    void requestEnrollData(ViewTaskManager mTaskManager, int channelNo, int membership);
}
