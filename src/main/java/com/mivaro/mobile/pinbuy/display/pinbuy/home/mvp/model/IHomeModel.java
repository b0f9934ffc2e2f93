package com.mivaro.mobile.pinbuy.display.pinbuy.home.mvp.model;

import com.mivaro.mobile.pinbuy.display.pinbuy.task.ViewTaskManager;

/**
 * Nothing is returned. The result reaches the listener registered on mTaskManager.
 */
public interface IHomeModel {

    /**
     * 请求首页数据
     * @param mTaskManager 任务管理器
     * @param cityPDCode 城市ID
     * @param district 地区
     */
    void requestHomeData(ViewTaskManager mTaskManager, String cityPDCode, String district);

}
