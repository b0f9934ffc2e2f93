/*
 * Sends a request for one page of orders as a task tagged 1002, the id OrderPresenter.onNetResult
 * checks, through the caller's ViewTaskManager.
 */
package com.mivaro.mobile.pinbuy.display.pinbuy.home.mvp.model;

import com.mivaro.mobile.pinbuy.display.pinbuy.home.task.OrderListTask;
import com.mivaro.mobile.pinbuy.display.pinbuy.task.ViewTaskManager;

public class OrderModelImpl implements IOrderModel {
    @Override
    public void requestOrderData(ViewTaskManager mTaskManager, int pagindex) {
        OrderListTask mOrderListTask = new OrderListTask(pagindex);
        mOrderListTask.setId(1002);
        mTaskManager.executeTask(mOrderListTask);
    }
}
