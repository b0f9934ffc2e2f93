/*
 * Contract for asking for the current system time through a ViewTaskManager.
 */
package com.mivaro.mobile.pinbuy.display.pinbuy.goodsdetail.mvp.model;

import com.mivaro.mobile.pinbuy.display.pinbuy.task.ViewTaskManager;

public interface ISystemTimeModel {
   public void getCurrSysTime(ViewTaskManager taskManager);
}
