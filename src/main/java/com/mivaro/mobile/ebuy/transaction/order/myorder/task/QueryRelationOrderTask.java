/*
 * Fetches the orders related to one OMS order id. The id comes in through the constructor and is
 * sent with the client type and order version. A retCode of "0" yields an OrderRelationModel
 * parsed from the whole reply, and anything else gives a result that holds only errMsg.
 */
package com.mivaro.mobile.ebuy.transaction.order.myorder.task;

import com.mivaro.mobile.ebuy.snsdk.net.message.BasicNameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.transaction.common.task.CartBaseTask;
import com.mivaro.mobile.ebuy.transaction.order.OrderPageRouter;
import com.mivaro.mobile.ebuy.transaction.order.myorder.model.OrderRelationModel;
import com.mivaro.service.ebuy.config.SuningUrl;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 批量母单号跳转出母单列表
 */
public class QueryRelationOrderTask extends CartBaseTask {

    private String omsOrderId;

    public QueryRelationOrderTask(String omsOrderId) {
        // This passes -1 where the other tasks pass a string resource id, and unlike them it
        // registers no statistics module.
        super(-1);
        this.omsOrderId = omsOrderId;

    }

    @Override
    public int getMethod() {
        return 0;
    }

    @Override
    public String getUrl() {
        String url = SuningUrl.ORDER_SUNING_COM + "mobile/v2/order/queryRelationOrder.do";
        return url;
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("omsOrderId", omsOrderId));
        params.add(new BasicNameValuePair("clientType", "android"));
        params.add(new BasicNameValuePair("version", OrderPageRouter.getOrderVersion()));
        return params;
    }

    @Override
    public SuningNetResult onNetResponse(JSONObject jsonObject) {
        String retCode = jsonObject.optString("retCode");
        String errMsg = jsonObject.optString("errMsg");
        // Neither onResponsSuccess nor onResponsFail is called here, whatever the retCode is.
        return "0".equals(retCode)?new BasicNetResult(true,new OrderRelationModel(jsonObject)):new BasicNetResult(errMsg);
    }
}
