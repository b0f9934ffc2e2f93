/*
 * Contract for requesting the current system time through a ViewTaskManager.
 */
package com.mivaro.mobile.pinbuy.business.goodsdetail.mvp.model;

import com.mivaro.mobile.pinbuy.business.task.ViewTaskManager;

public interface ISystemTimeModel {
    void getCurrSysTime(ViewTaskManager mTaskManager);
}
