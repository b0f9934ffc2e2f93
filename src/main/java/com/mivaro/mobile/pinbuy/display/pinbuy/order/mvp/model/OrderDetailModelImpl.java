/*
 * Turns each order-detail request into a fresh network task and hands it to the caller's
 * ViewTaskManager. Each task gets a fixed id (1301 for order detail, 1302 for the pay check, 1401
 * for system time). OrderDetailPresenter.onNetResult switches on these ids, so the numbers must
 * match its cases.
 */
package com.mivaro.mobile.pinbuy.display.pinbuy.order.mvp.model;

import com.mivaro.mobile.pinbuy.display.pinbuy.groupdetail.task.GetCurrentSysTimeTask;
import com.mivaro.mobile.pinbuy.display.pinbuy.order.task.GetOrderDetailInfoTask;
import com.mivaro.mobile.pinbuy.display.pinbuy.order.task.SecondPayCheckTask;
import com.mivaro.mobile.pinbuy.display.pinbuy.task.ViewTaskManager;

public class OrderDetailModelImpl implements IOrderDetailModel {

    @Override
    public void requestOrderDetailInfo(ViewTaskManager taskManager, String b2cOrderId) {
        GetOrderDetailInfoTask getOrderDetailInfoTask = new GetOrderDetailInfoTask();
        getOrderDetailInfoTask.setId(1301);
        // GetOrderDetailInfoTask puts this id into its URL path.
        getOrderDetailInfoTask.setB2cOrderId(b2cOrderId);
        taskManager.executeTask(getOrderDetailInfoTask);
    }

    @Override
    public void getCurrSysTime(ViewTaskManager taskManager) {
        GetCurrentSysTimeTask getCurrentSysTimeTask = new GetCurrentSysTimeTask();
        getCurrentSysTimeTask.setId(1401);
        taskManager.executeTask(getCurrentSysTimeTask);
    }

    @Override
    public void getCheckSecondPay(ViewTaskManager taskManager, String b2cOrderId) {
        SecondPayCheckTask secondPayCheckTask = new SecondPayCheckTask();
        secondPayCheckTask.setId(1302);
        // SecondPayCheckTask sends this id in its request body, not in the URL.
        secondPayCheckTask.setB2cOrderId(b2cOrderId);
        taskManager.executeTask(secondPayCheckTask);
    }
}
