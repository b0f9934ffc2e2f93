/*
 * Queries the detail of a reservation order and turns the reply into a result whose code tells the
 * caller how to proceed. setParams must run before the request is sent, because getRequestBody and
 * onNetResponse both read the fields it fills. The request carries storeId, orderId and
 * supplierCode, plus packageFlag for three status codes. A reply whose errorCode is "1" is parsed
 * into MyReserveOrderDetail together with the status code, tracking number and send time, and
 * parceDetail then classifies it.
 */
package com.mivaro.mobile.ebuy.transaction.order.myorder.task;

import com.mivaro.mobile.ebuy.snsdk.net.message.BasicNameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.ebuy.transaction.order.myorder.model.MyOrderPackage;
import com.mivaro.mobile.ebuy.transaction.order.myorder.model.MyReserveOrderDetail;
import com.mivaro.service.ebuy.config.SuningUrl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/***
 * 预订订单 查询订单详情
 */
public class OrderDetailReverseTask extends SuningJsonTask {
    private String mSupplierCode;
    private String mOrderId;
    private String mStatusCode;
    /**
     * Tracking number passed to setParams; it is never sent in the request and is only handed to
     * MyReserveOrderDetail when the reply is parsed.
     */
    private String mSWL;
    private String sendTime;
    private boolean isFromList;

    public void setParams(String orderId, String supplierCode, String statusCode, String trackNo, String sendTime, boolean isFromList) {
        this.mOrderId = orderId;
        this.mSupplierCode = supplierCode;
        this.mStatusCode = statusCode;
        this.mSWL = trackNo;
        this.sendTime = sendTime;
        this.isFromList = isFromList;
    }

    @Override
    public int getMethod() {
        return 0;
    }


    @Override
    public String getUrl() {
        return SuningUrl.ORDER_SUNING_COM + "mobile/v1/onlineOrder/queryOrderDetailForYuding.do";
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("storeId", "10052"));
        params.add(new BasicNameValuePair("orderId", mOrderId));

        SuningLog.d("cax","==cax==statusCode=="+mStatusCode);
        // Only the SDR, SDT and SC statuses add packageFlag. A null status matches none of them,
        // because equals is called on the literal.
        if ("SDR".equals(mStatusCode)
                || "SDT".equals(mStatusCode)
                || "SC".equals(mStatusCode)) {
            params.add(new BasicNameValuePair("packageFlag", "packageFlag"));
        }
        params.add(new BasicNameValuePair("supplierCode", mSupplierCode));
        return params;
    }

    @Override
    public SuningNetResult onNetResponse(JSONObject json) {
        SuningNetResult rs;
        // optString returns an empty string when errorCode is absent, so a reply without that key
        // takes the failure branch.
        if ("1".equals(json.optString("errorCode"))) {
            MyReserveOrderDetail detail = new MyReserveOrderDetail(json, mStatusCode,mSWL,sendTime);
            rs = parceDetail(detail);
        } else {
            rs = new BasicNetResult(false);
        }
        return rs;
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError error) {
        return new BasicNetResult(error.errorType, "");
    }

    private BasicNetResult parceDetail(MyReserveOrderDetail orderDetail) {

        // From the list, one package gives code 1 with a map of its item ids, order id and
        // supplier code, while zero or several packages give code 2 with an empty payload.
        // Otherwise, or when the package list is null, code 0 carries the whole detail. Example:
        // isFromList true with 3 packages gives code 2.
        if (isFromList && orderDetail.getPackageList() != null) {
            if (orderDetail.getPackageList().size() == 1) {
                Map<String,Object> param = new HashMap<>();
                // The first list element is cast to MyOrderPackage, so the package list is
                // expected to hold only that type.
                param.put("itemIds",((MyOrderPackage) orderDetail.getPackageList().get(0)).getOrderItemIds());
                param.put("orderId",orderDetail.getOrderId());
                param.put("supplierCode",orderDetail.getSupplierCode());
                return new BasicNetResult(true,1,param);
            }
            return new BasicNetResult(true,2, "");
        }
        return new BasicNetResult(true, 0,orderDetail);

    }

}
