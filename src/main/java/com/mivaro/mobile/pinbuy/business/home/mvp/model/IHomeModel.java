/*
 * Declares one home data request that runs through a ViewTaskManager with city, strategy and key
 * strings and returns nothing.
 */
package com.mivaro.mobile.pinbuy.business.home.mvp.model;

import com.mivaro.mobile.pinbuy.business.task.ViewTaskManager;

public interface IHomeModel {
    void requestHomeData(ViewTaskManager taskManager, String cirIdNew, String strategy, String crid, String tfsKey,
                         String ipcity);
}
