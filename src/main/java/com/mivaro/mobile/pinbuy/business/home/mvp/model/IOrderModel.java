/*
 * Declares one paged order request that runs through a ViewTaskManager and returns nothing.
 */
package com.mivaro.mobile.pinbuy.business.home.mvp.model;

import com.mivaro.mobile.pinbuy.business.task.ViewTaskManager;

public interface IOrderModel {
    void requestOrderData(ViewTaskManager taskManager, int pageNum);
}
