/*
 * Submits an order to unionPaySubmit.do over GET with the trimmed order id and the client info
 * from PayAssistant. On retCode "0" it runs the success hook and returns the payStr string as the
 * result data. Otherwise it runs the fail hook and returns a failed result whose data is a
 * name-value pair, so callers get both the code and the message.
 */
package com.mivaro.mobile.ebuy.transaction.pay.task;

import com.mivaro.mobile.ebuy.snsdk.net.message.BasicNameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.transaction.R;
import com.mivaro.mobile.ebuy.transaction.common.task.CartBaseTask;
import com.mivaro.mobile.ebuy.transaction.pay.PayAssistant;
import com.mivaro.service.ebuy.config.SuningUrl;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class UnionPayNewTask extends CartBaseTask {


    private String orderId;

    public UnionPayNewTask(String orderId) {
        super(R.string.ts_pay_statistic_cart3_module_20004);
        this.orderId = orderId;
    }

    @Override
    public int getMethod() {
        return Method.GET;
    }

    @Override
    public String getUrl() {
        return SuningUrl.ORDER_SUNING_COM + "mobile/v2/pay/unionPaySubmit.do";
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        List<NameValuePair> body = new ArrayList<>();
        // trim() needs a non-null orderId and strips whitespace before sending.
        body.add(new BasicNameValuePair("orderIds", orderId.trim()));
        body.add(new BasicNameValuePair("clientInfo", PayAssistant.getClientInfo()));
        return body;
    }

    @Override
    public SuningNetResult onNetResponse(JSONObject response) {
        SuningNetResult result;
        String code = response.optString("retCode");
        if ("0".equals(code)) {
            onResponsSuccess();
            // Despite the name, this holds payStr; it is "" when the key is absent, which still
            // counts as success.
            String msg = response.optString("payStr");
            result = new BasicNetResult(true, msg);
        } else {
            String msg = response.optString("errMsg");
            onResponsFail(code, msg);
            // The error code becomes the pair's name and errMsg its value, for example ("5",
            // "text") for retCode "5".
            result = new BasicNetResult(false, new BasicNameValuePair(code, msg));
        }
        return result;
    }
}
