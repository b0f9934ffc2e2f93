/*
 * Runs the shared order-cancel request for the order detail screen and turns its outcome into a
 * localized message.
 */
package com.mivaro.mobile.ebuy.transaction.order.myorder.task;

import android.app.Application;

import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.transaction.R;
import com.mivaro.mobile.ebuy.transaction.common.TransactionApplication;
import com.mivaro.mobile.ebuy.transaction.order.myorder.OrderDetailNewActivity;

import org.json.JSONObject;

/**
 * 订单详情取消订单：结果为提示文字
 */
public class CancelOrderTask extends OrderCancelTask {

    public CancelOrderTask(String orderId, String vendorCode) {
        super(OrderDetailNewActivity.class.getName(), TransactionApplication.getApplication());
        // Only the order id is passed on; the other two parameters are sent as empty strings.
        setParams(orderId, "", "");
    }

    @Override
    public SuningNetResult onNetResponse(JSONObject json) {
        SuningNetResult result = super.onNetResponse(json);
        Application app = TransactionApplication.getApplication();
        // Success requires the superclass data to equal the string "1". Any other data, including
        // null, gives the failure message with no error detail.
        if ("1".equals(result.getData())) {
            return new BasicNetResult(true, app.getString(R.string.order_cancel_successed));
        }
        return new BasicNetResult(app.getString(R.string.order_cancel_failed));
    }
}
