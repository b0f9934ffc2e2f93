/*
 * Notifies the server about an order's invoice, sending the order id, vendor code, client type and
 * order-page version. Both ids are fixed at construction, so an instance serves only one order.
 * The reply's retCode alone decides the success flag of the result, which carries errMsg either
 * way.
 */
package com.mivaro.mobile.ebuy.transaction.order.myorder.task;

import com.mivaro.mobile.ebuy.snsdk.net.message.BasicNameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.transaction.common.task.CartBaseTask;
import com.mivaro.mobile.ebuy.transaction.order.OrderPageRouter;
import com.mivaro.service.ebuy.config.SuningUrl;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class OrderNotifyInvoiceTask extends CartBaseTask {

    private String orderId,vendorCode;

    public OrderNotifyInvoiceTask(String orderId, String vendorCode){
        // Passes -1 where the sibling tasks pass a string resource. It also never calls
        // setModuleClass or the success and failure hooks, so no statistics are reported.
        super(-1);
        this.orderId = orderId;
        this.vendorCode = vendorCode;
    }

    @Override
    public int getMethod() {
        return 0;
    }


    @Override
    public String getUrl() {
        return SuningUrl.ORDER_SUNING_COM + "mobile/v2/order/notifyInvoice.do";
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        List<NameValuePair> params = new ArrayList<NameValuePair>();

        params.add(new BasicNameValuePair("orderId", orderId));
        params.add(new BasicNameValuePair("vendorCode", vendorCode));
        params.add(new BasicNameValuePair("clientType", "android"));
        params.add(new BasicNameValuePair("version", OrderPageRouter.getOrderVersion()));

        return params;
    }

    @Override
    public SuningNetResult onNetResponse(JSONObject json) {

        BasicNetResult rs;
        String retCode = json.optString("retCode");
        String errMsg =  json.optString("errMsg");
        // retCode "0" gives true; any other value, or a missing one, gives false. errMsg is the
        // payload in both cases.
        if ("0".equals(retCode)) {
            rs = new BasicNetResult(true, errMsg);
        } else {
            rs = new BasicNetResult(false, errMsg);

        }
        return rs;
    }

}
