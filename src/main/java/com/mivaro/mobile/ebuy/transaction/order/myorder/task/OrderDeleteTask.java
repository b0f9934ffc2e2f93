/*
 * Sends a delete request for one order and maps the reply to a status-code string joined to the
 * order ID. The constructor sets the task label and registers statistics data through
 * CartBaseTask. setParams must supply the order ID and state before the request is built. Success
 * calls onResponsSuccess, and failure calls onResponsFail with the server error code.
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

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 删除订单
 */
public class OrderDeleteTask extends CartBaseTask {


    private String mOrderId;
    private String mState;

    public OrderDeleteTask(String from, Context Cxt) {
        super(R.string.order_item_delete);
        // Registers the order module, caller origin, a fixed code and the localized system or
        // network error text.
        setModuleClass(TSStatisticTool.ModuleTypeEnum.ORDER, from, "ofs-wsddscdd-10006",
                Cxt.getString(R.string.ts_order_sys_or_net_errors));
    }

    public void setParams(String mOrderId, String mState) {
        this.mOrderId = mOrderId;
        this.mState = mState;

    }

    @Override
    public int getMethod() {
        return 0;
    }

    @Override
    public String getUrl() {
        return SuningUrl.ORDER_SUNING_COM + "mobile/v1/onlineOrder/deleteOrder.do";
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("orderId", mOrderId));
        params.add(new BasicNameValuePair("status", mState));
        // The store ID is fixed, and only the order ID and status vary per call.
        params.add(new BasicNameValuePair("storeId", "10052"));
        return params;
    }

    @Override
    public SuningNetResult onNetResponse(JSONObject json) {
        String deleteResult = "1";
        // Only isSuccess "1" counts as deleted, and any other value, including a missing one,
        // takes the failure branch.
        if ("1".equals(json.optString("isSuccess"))) {
            deleteResult = "1";//成功
            onResponsSuccess();
        } else {
            String errorCode = json.optString("errorCode");
            // This is the default when errorCode is empty or unrecognised. Only 5015, DO001, DO002
            // and DO003 pass through unchanged.
            deleteResult = "DO004";
            if (!TextUtils.isEmpty(errorCode)) {
                if ("5015".equals(errorCode)) {
                    deleteResult = "5015";
                } else if ("DO001".equals(errorCode)) {
                    deleteResult = "DO001";
                } else if ("DO002".equals(errorCode)) {
                    deleteResult = "DO002";
                } else if ("DO003".equals(errorCode)) {
                    deleteResult = "DO003";
                } else {
                    deleteResult = "DO004";
                }
            }
            // The raw errorCode, possibly empty, is passed as both arguments.
            onResponsFail(errorCode, errorCode);
        }
        // 结果格式：状态码_订单号
        return new BasicNetResult(true, deleteResult + "_" + mOrderId);
    }

}
