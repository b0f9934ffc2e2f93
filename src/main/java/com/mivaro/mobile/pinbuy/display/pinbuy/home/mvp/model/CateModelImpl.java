/*
 * Builds a task for each category request from the given arguments, tags it with a fixed id and
 * hands it to the caller's ViewTaskManager. Neither method returns anything to the caller.
 */
package com.mivaro.mobile.pinbuy.display.pinbuy.home.mvp.model;

import com.mivaro.mobile.pinbuy.display.pinbuy.home.task.CateDetailTask;
import com.mivaro.mobile.pinbuy.display.pinbuy.home.task.ChannelEnrollsTask;
import com.mivaro.mobile.pinbuy.display.pinbuy.task.ViewTaskManager;

public class CateModelImpl implements ICateModel {

    @Override
    public void requestCateData(ViewTaskManager mTaskManager, int pageIndex, int code) {
        CateDetailTask mCateTask = new CateDetailTask(pageIndex, code);
        // 1001 here and 1003 below must match the cases in CatePresenter.onNetResult, or the reply
        // is ignored.
        mCateTask.setId(1001);
        mTaskManager.executeTask(mCateTask);
    }

    @Override
    public void requestEnrollData(ViewTaskManager mTaskManager, int channelNo, int memberShipLevel) {
        ChannelEnrollsTask mChannelEnrollTask = new ChannelEnrollsTask(channelNo, memberShipLevel);
        mChannelEnrollTask.setId(1003);
        mTaskManager.executeTask(mChannelEnrollTask);
    }

}
