/*
 * Contract for requesting one page of order data through a ViewTaskManager.
 */
package com.mivaro.mobile.pinbuy.display.pinbuy.home.mvp.model;

import com.mivaro.mobile.pinbuy.display.pinbuy.task.ViewTaskManager;

public interface IOrderModel {
    void requestOrderData(ViewTaskManager mTaskManager, int pagindex);

}
