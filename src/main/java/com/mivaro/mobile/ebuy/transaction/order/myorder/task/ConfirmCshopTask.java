/*
 * Wraps the confirm-receipt query so that its response is parsed into a ConfirmCshopResult.
 */
package com.mivaro.mobile.ebuy.transaction.order.myorder.task;

import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.transaction.common.TransactionApplication;
import com.mivaro.mobile.ebuy.transaction.order.logistics.model.ConfirmCshopResult;

import org.json.JSONObject;

/**
 * 确认收货前查询订单的包裹和商品
 */
public class ConfirmCshopTask extends QueryOrderConfirmTask {

    public ConfirmCshopTask() {
        super(ConfirmCshopTask.class.getName(), TransactionApplication.getApplication());
    }

    @Override
    public SuningNetResult onNetResponse(JSONObject jsonObject) {
        // The superclass still handles the response first, but its result is discarded and the raw
        // JSON is parsed again below.
        super.onNetResponse(jsonObject);
        return new BasicNetResult(true, new ConfirmCshopResult(jsonObject));
    }
}
