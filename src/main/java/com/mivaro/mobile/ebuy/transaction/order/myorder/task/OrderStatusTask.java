/*
 * Reuses the order-detail request only to learn whether an order reached one particular status,
 * and reports the answer as the string "1" or "0".
 */
package com.mivaro.mobile.ebuy.transaction.order.myorder.task;

import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.transaction.common.TransactionApplication;
import com.mivaro.mobile.ebuy.transaction.order.myorder.OrderDetailNewActivity;
import com.mivaro.mobile.ebuy.transaction.order.myorder.model.OrderDetailModel;
import com.mivaro.mobile.ebuy.transaction.order.myorder.utils.OrderStatusUtils;

import org.json.JSONObject;

/**
 * 取消后查询订单状态：已取消为"1"，否则为"0"
 */
public class OrderStatusTask extends OrderDetailNewTask {

    public OrderStatusTask() {
        super(OrderDetailNewActivity.class.getName(), TransactionApplication.getApplication());
    }

    public void setParams(String orderId) {
        // Only the order id matters here; the other two detail parameters are sent empty.
        setParams(orderId, "", "");
    }

    @Override
    public SuningNetResult onNetResponse(JSONObject json) {
        SuningNetResult result = super.onNetResponse(json);
        if (result.isSuccess()) {
            // The cast relies on the superclass putting an OrderDetailModel in every successful
            // result.
            OrderDetailModel model = (OrderDetailModel) result.getData();
            // The data is "1" only when OrderStatusUtils maps the transaction status to "x"; every
            // other mapped value gives "0".
            return new BasicNetResult(true, "x".equals(OrderStatusUtils.getNewStateInEN(model.getTransStatus())) ? "1" : "0");
        }
        return result;
    }
}
