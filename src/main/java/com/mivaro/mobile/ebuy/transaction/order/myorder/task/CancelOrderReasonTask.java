/*
 * Requests the list of cancellation reasons for an order. The constructor stores the order id and
 * relation flag, and getRequestBody sends them with a fixed client type and the order version from
 * OrderPageRouter. onNetResponse then turns the reply into a result. Unlike the other CartBaseTask
 * subclasses here, it passes -1 to the base constructor, calls no setModuleClass, and reports
 * neither success nor failure through onResponsSuccess or onResponsFail.
 */
package com.mivaro.mobile.ebuy.transaction.order.myorder.task;

import com.mivaro.mobile.ebuy.snsdk.net.message.BasicNameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.transaction.common.task.CartBaseTask;
import com.mivaro.mobile.ebuy.transaction.order.OrderPageRouter;
import com.mivaro.mobile.ebuy.transaction.order.myorder.model.OrderCancelReasonModel;
import com.mivaro.service.ebuy.config.SuningUrl;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 获取取消订单原因列表
 */
public class CancelOrderReasonTask extends CartBaseTask {

    private String relationFlag; // 订单集合族化标识
    private String orderId; // 大订单ID

    public CancelOrderReasonTask(String orderId, String relationFlag) {
        super(-1);
        this.relationFlag = relationFlag;
        this.orderId = orderId;
    }

    @Override
    public int getMethod() {
        return 0;
    }

    @Override
    public String getUrl() {
        return SuningUrl.ORDER_SUNING_COM + "mobile/v2/order/cancelOrderReason.do";
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("orderId", orderId));
        params.add(new BasicNameValuePair("relationFlag", relationFlag));
        params.add(new BasicNameValuePair("clientType", "android"));
        params.add(new BasicNameValuePair("version", OrderPageRouter.getOrderVersion()));
        return params;
    }

    @Override
    public SuningNetResult onNetResponse(JSONObject jsonObject) {
        String result = jsonObject.optString("retCode");
        // A retCode of "0" yields a successful result wrapping an OrderCancelReasonModel built
        // from the whole reply. Any other value, including the "" that optString returns for a
        // missing key, yields a failed result carrying errMsg.
        if ("0".equals(result)) {
            return new BasicNetResult(true, new OrderCancelReasonModel(jsonObject));
        } else {
            return new BasicNetResult(jsonObject.optString("errMsg"));
        }
    }

}
