/*
 * Specialises the new order-list request for OrderListNewActivity and returns each page as an
 * OrderListPageModel.
 */
package com.mivaro.mobile.ebuy.transaction.order.myorder.task;

import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.transaction.common.TransactionApplication;
import com.mivaro.mobile.ebuy.transaction.order.myorder.OrderListNewActivity;
import com.mivaro.mobile.ebuy.transaction.order.myorder.model.OrderListPageModel;

import org.json.JSONObject;

/**
 * 订单列表（新订单列表的一页）
 */
public class OrderListTask extends OrderListNewTask {

    public OrderListTask() {
        super(OrderListNewActivity.class.getName(), TransactionApplication.getApplication());
    }

    /**
     * status为页签（all、waitPay、waitReceive、success），page从1开始
     */
    public void setParams(String status, String condition, String page) {
        // Calls from here always send the fourth parameter of the inherited setParams as empty.
        setParams(status, condition, page, "");
    }

    @Override
    public SuningNetResult onNetResponse(JSONObject json) {
        SuningNetResult result = super.onNetResponse(json);
        // On success the whole response JSON is parsed again into a page model; a failure passes
        // the superclass result through unchanged.
        if (result.isSuccess()) {
            return new BasicNetResult(true, new OrderListPageModel(json));
        }
        return result;
    }
}
