package com.mivaro.mobile.pinbuy.display.pinbuy.order.mvp.model;

import com.mivaro.mobile.pinbuy.display.pinbuy.task.ViewTaskManager;

/**
 * Each call only queues a task on the given manager. Results arrive through that manager's result
 * listener, not as return values.
 */
public interface IOrderDetailModel {
    /**
     * 查询拼购订单详情
     *
     * @param taskManager 当前的任务管理
     * @param b2cOrderId  当前的拼购订单id
     */
    void requestOrderDetailInfo(ViewTaskManager taskManager, String b2cOrderId);

    /**
     * 获取系统时间
     *
     * @param taskManager 当前的任务管理
     */
    void getCurrSysTime(ViewTaskManager taskManager);

    /**
     * 玩法2支付校验请求接口
     *
     * @param taskManager
     * @param b2cOrderId
     */
    void getCheckSecondPay(ViewTaskManager taskManager, String b2cOrderId);
}
