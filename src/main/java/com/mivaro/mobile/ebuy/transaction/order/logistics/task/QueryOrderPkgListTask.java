/*
 * Loads the package list for an order in the newer logistics view. The constructor takes every
 * identifier, and getRequestBody picks which order id to send. onNetResponse stores
 * showNewLogisticFlag as the task tag and converts each pkgList object into a LogisticsNewInfo.
 * Unlike QueryLogisticDetailTask, the vendor code is sent as given with no default. omsOrderId is
 * used only when orderType is "1".
 */
package com.mivaro.mobile.ebuy.transaction.order.logistics.task;

import android.text.TextUtils;

import com.mivaro.mobile.ebuy.snsdk.net.message.BasicNameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.transaction.common.task.CartBaseTask;
import com.mivaro.mobile.ebuy.transaction.order.OrderPageRouter;
import com.mivaro.mobile.ebuy.transaction.order.logistics.model.LogisticsNewInfo;
import com.mivaro.service.ebuy.config.SuningUrl;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 物流新版本 查询订单包裹列表
 */
public class QueryOrderPkgListTask extends CartBaseTask {
    private String orderType;
    private String orderId;
    private String omsOrderId;
    private String vendorCode;

    /**
     * The arguments mOrderId and mVendorCode fill the fields orderId and vendorCode.
     */
    public QueryOrderPkgListTask(String orderType, String mOrderId, String omsOrderId, String mVendorCode) {
        super(-1);
        this.orderType = orderType;
        this.orderId = mOrderId;
        this.omsOrderId = omsOrderId;
        this.vendorCode = mVendorCode;
    }

    @Override
    public int getMethod() {
        return 0;
    }

    @Override
    public String getUrl() {
        return SuningUrl.ORDER_SUNING_COM + "mobile/v2/logistic/queryOrderPkgList.do";
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        List<NameValuePair> params = new ArrayList<>();
        // omsOrderId is sent only when it is non-empty and orderType is exactly "1". For example,
        // orderType "2" with a non-empty omsOrderId still sends orderId.
        if (!TextUtils.isEmpty(omsOrderId) && "1".equals(orderType)) {
            params.add(new BasicNameValuePair("omsOrderId", omsOrderId));
        } else {
            params.add(new BasicNameValuePair("orderId", orderId));
        }
        params.add(new BasicNameValuePair("vendorCode", vendorCode));
        params.add(new BasicNameValuePair("clientType", "android"));
        params.add(new BasicNameValuePair("version", OrderPageRouter.getOrderVersion()));
        return params;
    }

    @Override
    public SuningNetResult onNetResponse(JSONObject json) {
        SuningNetResult netResult;
        String retCode = json.optString("retCode");
        String errMsg = json.optString("errMsg");
        String showNewLogisticFlag = json.optString("showNewLogisticFlag");
        // The tag is set before retCode is checked, so the flag, possibly "", reaches the caller
        // through the task tag even when the result is a failure.
        setTag(showNewLogisticFlag);
        JSONArray pkgList = json.optJSONArray("pkgList");
        // Success needs both retCode "0" and a pkgList array; a "0" reply without pkgList falls to
        // the error branch and carries errMsg.
        if ("0".equals(retCode) && pkgList != null) {
            List<LogisticsNewInfo> logisticsNewInfoList = new ArrayList<>();
            for (int i = 0; i < pkgList.length(); i++) {
                JSONObject pkgInfo = pkgList.optJSONObject(i);
                LogisticsNewInfo logisticsNewInfo;
                // Non-object elements are dropped; for example, a three-element pkgList with one
                // non-object yields two entries.
                if (pkgInfo != null) {
                    logisticsNewInfo = new LogisticsNewInfo(pkgInfo);
                    logisticsNewInfoList.add(logisticsNewInfo);
                }
            }
            netResult = new BasicNetResult(true, logisticsNewInfoList);
        } else {
            // The single-argument constructor receives the server message, which is "" when errMsg
            // is absent.
            netResult = new BasicNetResult(errMsg);
        }

        return netResult;
    }


}
