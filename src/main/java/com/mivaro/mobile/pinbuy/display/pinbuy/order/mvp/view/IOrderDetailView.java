/*
 * Callbacks and queries that the order-detail screen provides. OrderDetailPresenter calls
 * showCurrSysTime, onGetOrderDetailSuccess and toCheckSecondPay as the results of tasks 1401, 1301
 * and 1302 arrive.
 */
package com.mivaro.mobile.pinbuy.display.pinbuy.order.mvp.view;

import com.mivaro.mobile.pinbuy.display.pinbuy.order.bean.OrderDetailInfoBean;

import org.json.JSONObject;

public interface IOrderDetailView {

    /**
     * 获取当前系统时间成功
     *
     * @param sysTime 获取成功的系统时间回调
     */
    void showCurrSysTime(Long sysTime);

    /**
     * 获取订单详情成功
     *
     * @param data 订单详情的bean
     */
    void onGetOrderDetailSuccess(OrderDetailInfoBean data);

    /**
     * 进行拼团与分享
     */
    void toGroupAndShare();

    int getMemberNum();

    /**
     * 结伴待支付
     */
    void toPay();

    /**
     * 取消拼购订单
     */
    void cancelOrder();

    /**
     * 校验第二次支付完成的接口
     */
    void toCheckSecondPay(JSONObject object);
}
