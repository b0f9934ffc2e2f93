/*
 * Cancels a whole order through the order service. setParams captures the order id, cancel reason,
 * optional relation flag and the current device fingerprint token. getRequestBody sends these with
 * fixed store and catalog values and an "orderList" origin flag. The response is always returned
 * as a successful result whose data string, "1" or "-1", tells the caller whether the cancel went
 * through.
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
import com.mivaro.mobile.ebuy.transaction.service.util.TSStatisticTool;
import com.mivaro.service.ebuy.config.SuningUrl;
import com.mivaro.service.ebuy.utils.DeviceFpManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 订单取消(取消整个订单)
 *
 *
 */
public class OrderCancelTask extends CartBaseTask {


    private String mOrderId;
    private String dfpToken;
    private String cancelReason;

    private String relationFlag;

    public OrderCancelTask(String from, Context Cxt) {
        super(R.string.order_item_cancle_order);
        setModuleClass(TSStatisticTool.ModuleTypeEnum.ORDER, from, "ofs-wsddqxdd-10005",
                Cxt.getString(R.string.ts_order_sys_or_net_errors));
    }

    /**
     * The token is read here, not when the request is built, so it reflects the device state at
     * the time the parameters were set. A null or empty reason is stored as "", so that parameter
     * is always present.
     */
    public void setParams(String mOrderId, String updateState, String relationFlag) {
        this.mOrderId = mOrderId;
        this.dfpToken = DeviceFpManager.getToken();
        this.cancelReason = updateState;
        if(TextUtils.isEmpty(cancelReason)) {
            cancelReason = "";
        }
        this.relationFlag = relationFlag;

    }

    @Override
    public int getMethod() {
        return 0;
    }

    @Override
    public String getUrl() {
        return SuningUrl.ORDER_SUNING_COM + "mobile/v1/onlineOrder/cancelOrder.do";
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("storeId", "10052"));
        params.add(new BasicNameValuePair("catalogId", "10051"));
        params.add(new BasicNameValuePair("orderId", mOrderId));
        params.add(new BasicNameValuePair("fromFlag", "orderList"));
        params.add(new BasicNameValuePair("dfpToken", dfpToken));
        params.add(new BasicNameValuePair("cancelReason", cancelReason));
        // relationFlag is left out of the request entirely when null or empty, rather than sent
        // blank.
        if (!TextUtils.isEmpty(relationFlag)) {
            params.add(new BasicNameValuePair("relationFlag", relationFlag));
        }
        return params;
    }

    @Override
    public SuningNetResult onNetResponse(JSONObject json) {
        // The cancel outcome is carried in this string, not in the success flag of the result.
        String cancelState = "";
        if ("1".equals(json.optString("isSuccess"))) {
            cancelState = "1";
            onResponsSuccess();
        } else {
            cancelState = "-1";
            // No server error code is read here. The base task receives an empty code and "-1" as
            // the message.
            onResponsFail("", cancelState);
        }
        // The success flag is always true, so callers must check the data string. "1" means
        // cancelled and "-1" means refused.
        return new BasicNetResult(true, cancelState);
    }

}
