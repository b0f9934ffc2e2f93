/*
 * Connects the order-detail screen to its network tasks. The constructor creates a ViewTaskManager
 * for the context and registers this presenter as its result listener. Every task started through
 * the model therefore reports back to onNetResult, which routes each result by task id to the
 * matching IOrderDetailView callback. The public request methods only delegate to
 * OrderDetailModelImpl: the view hears nothing until a result arrives, and some failures produce
 * no callback at all.
 */
package com.mivaro.mobile.pinbuy.display.pinbuy.order.mvp.presenter;

import android.content.Context;

import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.mobile.pinbuy.display.pinbuy.order.bean.OrderDetailInfoBean;
import com.mivaro.mobile.pinbuy.display.pinbuy.order.mvp.model.IOrderDetailModel;
import com.mivaro.mobile.pinbuy.display.pinbuy.order.mvp.model.OrderDetailModelImpl;
import com.mivaro.mobile.pinbuy.display.pinbuy.order.mvp.view.IOrderDetailView;
import com.mivaro.mobile.pinbuy.display.pinbuy.task.NetResultListener;
import com.mivaro.mobile.pinbuy.display.pinbuy.task.ViewTaskManager;

import org.json.JSONObject;

public class OrderDetailPresenter implements NetResultListener {
    private IOrderDetailModel orderDetailModel;
    private IOrderDetailView orderDetailView;
    private ViewTaskManager mTaskManager;

    public OrderDetailPresenter(Context context, IOrderDetailView iOrderDetailView) {
        this.orderDetailView = iOrderDetailView;
        mTaskManager = ViewTaskManager.newInstance(context);
        mTaskManager.setResultListener(this);
        orderDetailModel = new OrderDetailModelImpl();
    }

    public void requestOrderDetail(String b2cOrderID) {
        orderDetailModel.requestOrderDetailInfo(mTaskManager, b2cOrderID);
    }

    /**
     * 获取系统时间
     */
    public void getCurrSysTime() {
        orderDetailModel.getCurrSysTime(mTaskManager);
    }

    /**
     * 玩法二、三支付校验请求接口
     *
     * @param pgOrderId
     */
    public void checkSecondPay(String pgOrderId) {
        orderDetailModel.getCheckSecondPay(mTaskManager, pgOrderId);
    }

    @Override
    public void onNetResult(SuningJsonTask task, SuningNetResult result) {
        switch (task.getId()) {
            case 1302:
                // The result is forwarded whether or not the check succeeded, because
                // SecondPayCheckTask returns the response JSON in both cases. A network error
                // carries a String message instead, so it is dropped here.
                if (result.getData() instanceof JSONObject) {
                    orderDetailView.toCheckSecondPay((JSONObject) result.getData());
                }
                break;
            case 1401:
                Long currentTime;
                // On failure the device clock stands in, so showCurrSysTime is called for every
                // result of this task.
                if (result.isSuccess()) {
                    currentTime = (Long) result.getData();
                } else {
                    currentTime = System.currentTimeMillis();
                }
                orderDetailView.showCurrSysTime(currentTime);
                break;
            case 1301:
                // A failed detail request, whose data is the raw response or an error message,
                // gets no view callback.
                if (result.isSuccess() && result.getData() instanceof OrderDetailInfoBean) {
                    OrderDetailInfoBean orderDetailInfoBean = (OrderDetailInfoBean) result.getData();
                    orderDetailView.onGetOrderDetailSuccess(orderDetailInfoBean);
                }
                break;
            default:
                break;
        }
    }
}
