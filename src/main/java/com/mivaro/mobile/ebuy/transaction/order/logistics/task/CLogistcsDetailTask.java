/*
 * Queries logistics detail for one order. setParams stores the order id and vendor code,
 * getRequestBody sends them with fixed storeId and catalogId values, and onNetResponse wraps the
 * whole JSON in a MyLogisticsDetailModel. setParams must be called before the body is built,
 * otherwise both parameters go out as null.
 */
package com.mivaro.mobile.ebuy.transaction.order.logistics.task;

import com.mivaro.mobile.ebuy.snsdk.net.message.BasicNameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.transaction.R;
import com.mivaro.mobile.ebuy.transaction.common.task.CartBaseTask;
import com.mivaro.mobile.ebuy.transaction.order.logistics.model.MyLogisticsDetailModel;
import com.mivaro.service.ebuy.config.SuningUrl;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * C店订单 查询物流详情
 */
public class CLogistcsDetailTask extends CartBaseTask {

    private String mOrderId;
    private String mCshopVendorCode;

    public CLogistcsDetailTask() {
        super(R.string.bps_emodule_confirm_logistics_cshop);
    }

    public void setParams(String orderId, String cshopVendorCode) {
        this.mOrderId = orderId;
        this.mCshopVendorCode = cshopVendorCode;
    }

    @Override
    public int getMethod() {
        return 0;
    }

    @Override
    public String getUrl() {
        return SuningUrl.ORDER_SUNING_COM + "mobile/v1/logistic/queryCLogisticDetailInfo.do";
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        List<NameValuePair> params = new ArrayList<>();
        // storeId and catalogId are fixed literals, the same pair LogisticsListTask sends.
        params.add(new BasicNameValuePair("storeId", "10052"));
        params.add(new BasicNameValuePair("catalogId", "10051"));
        params.add(new BasicNameValuePair("orderId", mOrderId));
        params.add(new BasicNameValuePair("cshopVendorCode", mCshopVendorCode));
        return params;
    }

    @Override
    public SuningNetResult onNetResponse(JSONObject json) {
        // onResponsSuccess runs before parsing, and no result code is checked, so the model is
        // built from whatever JSON arrives.
        onResponsSuccess();
        MyLogisticsDetailModel logisticsDetailModel = new MyLogisticsDetailModel(json);
        // The result is always marked successful; any error state has to be read from the model.
        return new BasicNetResult(true, 1, logisticsDetailModel);
    }
}
