/*
 * Queries the detail of an ordinary order, building the request from fields set by setParams and
 * classifying the parsed reply into result codes 0, 1 or 2. The request and reply handling match
 * the reservation-order task, except that it uses a different endpoint and MyOrderDetail is built
 * from the JSON and status code alone. The status code is used twice: it decides whether
 * packageFlag is sent, and it is passed into the parsed model.
 */
package com.mivaro.mobile.ebuy.transaction.order.myorder.task;

import com.mivaro.mobile.ebuy.snsdk.net.message.BasicNameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.ebuy.transaction.order.myorder.model.MyOrderDetail;
import com.mivaro.mobile.ebuy.transaction.order.myorder.model.MyOrderPackage;
import com.mivaro.service.ebuy.config.SuningUrl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/***
 * 订单详情
 */
public class OrderDetailTask extends SuningJsonTask {
    private String mSupplierCode;
    private String mOrderId;
    private String mStatusCode;
    private boolean isFromList;

    /**
     * Must be called before the task runs. isFromList changes only how the reply is classified,
     * not what is sent.
     */
    public void setParams(String orderId, String supplierCode, String statusCode, boolean isFromList) {
        this.mOrderId = orderId;
        this.mSupplierCode = supplierCode;
        this.mStatusCode = statusCode;
        this.isFromList = isFromList;
    }

    @Override
    public int getMethod() {
        return 0;
    }


    @Override
    public String getUrl() {
        return SuningUrl.ORDER_SUNING_COM + "mobile/v1/onlineOrder/queryOrderDetail.do";
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("storeId", "10052"));
        params.add(new BasicNameValuePair("orderId", mOrderId));

        SuningLog.d("cax","==cax==statusCode===="+mStatusCode);
        // packageFlag is added only for SDR, SDT or SC, and its value is the key name itself.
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
        // Any errorCode other than "1", including a missing one, yields a plain failed result
        // without parsing.
        if ("1".equals(json.optString("errorCode"))) {
            MyOrderDetail detail = new MyOrderDetail(json, mStatusCode);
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

    private BasicNetResult parceDetail(MyOrderDetail orderDetail) {

        // Example: from the list with exactly 1 package gives code 1 and a map keyed itemIds,
        // orderId and supplierCode. With 0 packages the result is code 2, because only a size of
        // exactly 1 takes the map branch. Opened from elsewhere, the result is always code 0 with
        // the full MyOrderDetail.
        if (isFromList && orderDetail.getPackageList() != null) {
            if (orderDetail.getPackageList().size() == 1) {
                Map<String,Object> param = new HashMap<>();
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
