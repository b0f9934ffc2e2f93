/*
 * Starts a current-time request as a GetCurrentSysTimeTask with id 1401 on the caller's
 * ViewTaskManager. SystemTimePresenter.onNetResult listens for that id.
 */
package com.mivaro.mobile.pinbuy.display.pinbuy.goodsdetail.mvp.model;

import com.mivaro.mobile.pinbuy.display.pinbuy.groupdetail.task.GetCurrentSysTimeTask;
import com.mivaro.mobile.pinbuy.display.pinbuy.task.ViewTaskManager;

public class SystemTimeModelImpl implements ISystemTimeModel {
    @Override
    public void getCurrSysTime(ViewTaskManager taskManager) {
        GetCurrentSysTimeTask task = new GetCurrentSysTimeTask();
        task.setId(1401);
        taskManager.executeTask(task);
    }
}
