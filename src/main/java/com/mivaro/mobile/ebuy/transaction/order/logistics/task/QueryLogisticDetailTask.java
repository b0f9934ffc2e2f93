/*
 * Fetches logistics detail for an order identified by omsOrderId or orderId. It also sends the
 * vendor code, client type and the order version from OrderPageRouter. setParams must run first,
 * and it fills in a default vendor code. No code is checked, so every response becomes a
 * successful result wrapping a LogisticDetailModel.
 */
package com.mivaro.mobile.ebuy.transaction.order.logistics.task;

import android.text.TextUtils;

import com.mivaro.mobile.ebuy.snsdk.net.message.BasicNameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.transaction.common.task.CartBaseTask;
import com.mivaro.mobile.ebuy.transaction.order.OrderPageRouter;
import com.mivaro.mobile.ebuy.transaction.order.logistics.model.LogisticDetailModel;
import com.mivaro.service.ebuy.config.SuningUrl;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 查询物流详情
 */
public class QueryLogisticDetailTask extends CartBaseTask {
    private String mOrderId;
    private String mVendorCode;
    private String omsOrderId;

    public QueryLogisticDetailTask() {
        super(-1);
    }

    public void setParams(String orderId, String vendorCode, String omsOrderId) {
        this.mOrderId = orderId;
        this.mVendorCode = vendorCode;
        this.omsOrderId = omsOrderId;
        // A null or empty vendor code is replaced by the fixed default, so vendorCode is never
        // sent empty.
        if (TextUtils.isEmpty(mVendorCode)) {
            this.mVendorCode = "0000000000";
        }
    }

    @Override
    public int getMethod() {
        return 0;
    }

    @Override
    public String getUrl() {
        return SuningUrl.ORDER_SUNING_COM + "mobile/v2/logistic/queryLogisticDetail.do";
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        List<NameValuePair> params = new ArrayList<>();
        // omsOrderId takes precedence; when it is non-empty, orderId is not sent at all, and
        // mOrderId is used only when omsOrderId is null or "".
        if (!TextUtils.isEmpty(omsOrderId)) {
            params.add(new BasicNameValuePair("omsOrderId", omsOrderId));
        } else {
            params.add(new BasicNameValuePair("orderId", mOrderId));
        }
        params.add(new BasicNameValuePair("vendorCode", mVendorCode));
        params.add(new BasicNameValuePair("clientType", "android"));
        params.add(new BasicNameValuePair("version", OrderPageRouter.getOrderVersion()));
        return params;
    }

    @Override
    public SuningNetResult onNetResponse(JSONObject json) {

        // The model is built from whatever JSON arrives and marked successful, so any error state
        // must be read from the model.
        LogisticDetailModel logisticsDetailModel = new LogisticDetailModel(json);

        return new BasicNetResult(true, logisticsDetailModel);
    }

}
