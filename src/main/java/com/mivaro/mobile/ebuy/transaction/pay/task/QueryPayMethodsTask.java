/*
 * Fetches the available payment methods for an order from queryPayMethods.do over GET. Only
 * retCode "0" gives a successful QueryPayMethodsResult and runs the success hook. Any other code
 * runs the fail hook and returns a message-only result that carries errMsg.
 */
package com.mivaro.mobile.ebuy.transaction.pay.task;

import com.mivaro.mobile.ebuy.snsdk.net.message.BasicNameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.transaction.R;
import com.mivaro.mobile.ebuy.transaction.common.config.CartConstants;
import com.mivaro.mobile.ebuy.transaction.common.task.CartBaseTask;
import com.mivaro.mobile.ebuy.transaction.pay.model.QueryPayMethodsResult;
import com.mivaro.service.ebuy.config.SuningUrl;
import com.mivaro.service.ebuy.service.transaction.modle.TSSystemProperty;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class QueryPayMethodsTask extends CartBaseTask {
    /**
     * Filled from the constructor's orderId argument and sent under the plural key "orderIds"
     * without changes.
     */
    private String orderIds;

    public QueryPayMethodsTask(String orderId) {
        super(R.string.ts_pay_statistic_cart3_module_20008);
        this.orderIds = orderId;
    }

    @Override
    public int getMethod() {
        return Method.GET;
    }

    @Override
    public String getUrl() {
        return SuningUrl.ORDER_SUNING_COM + "mobile/v3/pay/queryPayMethods.do";
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        List<NameValuePair> body = new ArrayList<>();
        body.add(new BasicNameValuePair("orderIds", orderIds));
        body.add(new BasicNameValuePair("clientType", "android"));
        body.add(new BasicNameValuePair("version", CartConstants.getCartVersion(TSSystemProperty.OFS)));
        return body;
    }

    @Override
    public SuningNetResult onNetResponse(JSONObject response) {
        SuningNetResult result;
        String code = response.optString("retCode");
        // A missing retCode reads as "" and takes the failure branch.
        if ("0".equals(code)) {
            onResponsSuccess();
            result = new BasicNetResult(true, new QueryPayMethodsResult(response));
        } else {
            // errMsg is read only on failure; if it is absent, the failure result carries "".
            String msg = response.optString("errMsg");
            onResponsFail(code, msg);
            // This message-only constructor is used for failures here, in contrast to the
            // boolean-and-data form on success.
            result = new BasicNetResult(msg);
        }
        return result;
    }
}
