/*
 * Requests one page of the order list as an OrderListTask with id 1002. Unlike the other models
 * here, it runs nothing at all when the manager has no context.
 */
package com.mivaro.mobile.pinbuy.business.home.mvp.model;

import com.mivaro.mobile.pinbuy.business.home.task.OrderListTask;
import com.mivaro.mobile.pinbuy.business.task.ViewTaskManager;

public class OrderModelImpl implements IOrderModel {
    @Override
    public void requestOrderData(ViewTaskManager taskManager, int pageNum) {
        if (taskManager.getContext() != null) {

            OrderListTask queryTask = new OrderListTask(pageNum);
            if (taskManager.getContext() != null) {
                queryTask.setPageName(taskManager.getContext().getClass().getName());
            }
            queryTask.setId(1002);
            taskManager.executeTask(queryTask);
        }
    }
}
