/*
 * Loads the full detail of one order and parses the whole reply into an OrderDetailModel.
 * setParams takes the order id, the order-system id and the vendor code. getRequestBody sends them
 * with client type and order version. retCode "0" yields the model, and any other code yields a
 * failed result with errMsg, each reported to the base task's statistics.
 */
package com.mivaro.mobile.ebuy.transaction.order.myorder.task;

import android.content.Context;
import android.text.TextUtils;

import com.mivaro.mobile.ebuy.snsdk.net.message.BasicNameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.transaction.R;
import com.mivaro.mobile.ebuy.transaction.common.task.CartBaseTask;
import com.mivaro.mobile.ebuy.transaction.order.OrderPageRouter;
import com.mivaro.mobile.ebuy.transaction.order.myorder.model.OrderDetailModel;
import com.mivaro.mobile.ebuy.transaction.service.util.TSStatisticTool;
import com.mivaro.service.ebuy.config.SuningUrl;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 查询订单详情
 *
 *
 */
public class OrderDetailNewTask extends CartBaseTask {


    private String orderId;

    private String vendorCode;
    private String omsOrderId;

    public OrderDetailNewTask(String from, Context Cxt) {
        super(R.string.query_order_detail);
        setModuleClass(TSStatisticTool.ModuleTypeEnum.ORDER, from, "ofs-wsddddxq-10003",
                Cxt.getString(R.string.ts_order_sys_or_net_errors));
    }

    /**
     * The argument order (orderId, omsOrderId, vendorCode) differs from the order in which the
     * parameters are added to the request.
     */
    public void setParams(String orderId, String omsOrderId, String vendorCode) {
        this.orderId = orderId;
        this.omsOrderId = omsOrderId;
        this.vendorCode = vendorCode;

    }

    @Override
    public int getMethod() {
        return 0;
    }

    @Override
    public String getUrl() {
        return SuningUrl.ORDER_SUNING_COM + "mobile/v2/order/queryOrderDetail.do";
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        // Null or empty ids are replaced by "" in the fields themselves, so later builds of the
        // body see "". vendorCode gets no such treatment and is sent as given.
        if (TextUtils.isEmpty(omsOrderId)) {
            omsOrderId = "";
        }
        if (TextUtils.isEmpty(orderId)) {
            orderId = "";
        }
        params.add(new BasicNameValuePair("omsOrderId", omsOrderId));
        params.add(new BasicNameValuePair("orderId", orderId));
        params.add(new BasicNameValuePair("vendorCode", vendorCode));
        params.add(new BasicNameValuePair("clientType", "android"));
        params.add(new BasicNameValuePair("version", OrderPageRouter.getOrderVersion()));
        return params;
    }

    @Override
    public SuningNetResult onNetResponse(JSONObject json) {
        String errorCode = json.optString("retCode");
        String errorMsg = json.optString("errMsg");
        // On success the whole JSON object is handed to OrderDetailModel. On failure the errMsg
        // text becomes the result message.
        if ("0".equals(errorCode)) {
            onResponsSuccess();
            return new BasicNetResult(true, new OrderDetailModel(json));
        } else {
            onResponsFail(errorCode, errorMsg);
            return new BasicNetResult(errorMsg);
        }
    }

}
