/*
 * Loads the detail of one store order by order id and vendor code, and parses it into
 * MyOrderDetailNew on success. setParams must run before the request body is built. No statistics
 * module is registered, and onNetResponse never calls onResponsSuccess or onResponsFail.
 */
package com.mivaro.mobile.ebuy.transaction.order.myorder.task;

import com.mivaro.mobile.ebuy.snsdk.net.message.BasicNameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.transaction.common.task.CartBaseTask;
import com.mivaro.mobile.ebuy.transaction.order.myorder.model.MyOrderDetailNew;
import com.mivaro.service.ebuy.config.SuningUrl;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Description :门店订单详情
 */
public class StoreOrderDetailTaskNew extends CartBaseTask {

    private String omsOrderId;
    private String vendorCode;

    public StoreOrderDetailTaskNew() {
        // Passes -1 where the other tasks in this package pass a string resource id.
        super(-1);
    }

    public void setParams(String omsOrderId, String vendorCode) {
        this.omsOrderId = omsOrderId;
        this.vendorCode = vendorCode;
    }


    @Override
    public int getMethod() {
        return 0;
    }

    @Override
    public String getUrl() {
        return SuningUrl.ORDER_SUNING_COM + "mobile/v2/storeOrder/queryOrderDetail.do";
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        List<NameValuePair> nvps = new ArrayList<NameValuePair>();
        nvps.add(new BasicNameValuePair("omsOrderId", omsOrderId));
        nvps.add(new BasicNameValuePair("vendorCode", vendorCode));
        return nvps;
    }

    @Override
    public SuningNetResult onNetResponse(JSONObject response) {
        BasicNetResult result = null;
        String retCode = response.optString("retCode");
        String errMsg = response.optString("errMsg");
        // Only retCode "0" yields a parsed detail. Otherwise the result is built from errMsg alone
        // through the single-string BasicNetResult constructor.
        if ("0".equals(retCode)) {
            MyOrderDetailNew orderDetailNew = new MyOrderDetailNew(response);
            result = new BasicNetResult(true, orderDetailNew);
        } else {
            result = new BasicNetResult(errMsg);
        }
        return result;
    }
}
