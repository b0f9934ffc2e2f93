/*
 * Queues a current-system-time task under id 1401, which SystemTimePresenter matches; unlike the
 * other tasks here it gets no page name.
 */
package com.mivaro.mobile.pinbuy.business.goodsdetail.mvp.model;

import com.mivaro.mobile.pinbuy.business.groupdetail.task.GetCurrentSysTimeTask;
import com.mivaro.mobile.pinbuy.business.task.ViewTaskManager;

public class SystemTimeModelImpl implements ISystemTimeModel {
    @Override
    public void getCurrSysTime(ViewTaskManager mTaskManager) {
        GetCurrentSysTimeTask getCurrentSysTimeTask = new GetCurrentSysTimeTask();
        getCurrentSysTimeTask.setId(1401);
        mTaskManager.executeTask(getCurrentSysTimeTask);
    }
}
