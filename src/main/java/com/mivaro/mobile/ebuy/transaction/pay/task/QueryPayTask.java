/*
 * Calls checkPayMethod.do over GET for one trimmed order id, sending the client type, the device
 * id from SNPay as terminalNo, and the OFS cart version. A retCode of "0" yields a successful
 * QueryPayResult; any other code yields a message-only result holding errMsg. Unlike most sibling
 * tasks, it calls neither success nor fail hook. The task also holds a QueryPayCallback, which is
 * set and read only through its accessors.
 */
package com.mivaro.mobile.ebuy.transaction.pay.task;

import com.mivaro.mobile.ebuy.snsdk.net.message.BasicNameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.transaction.common.config.CartConstants;
import com.mivaro.mobile.ebuy.transaction.common.task.CartBaseTask;
import com.mivaro.mobile.paysdk.pay.SNPay;
import com.mivaro.service.ebuy.config.SuningUrl;
import com.mivaro.service.ebuy.service.transaction.modle.QueryPayCallback;
import com.mivaro.service.ebuy.service.transaction.modle.QueryPayResult;
import com.mivaro.service.ebuy.service.transaction.modle.TSSystemProperty;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 检查支付方式变更任务
 *
 */
public class QueryPayTask extends CartBaseTask {


    private String orderId;
    private QueryPayCallback callback;

    public QueryPayTask(String orderId) {
        // Passes -1 to the base constructor, not a string resource id.
        super(-1);
        this.orderId = orderId;
    }

    @Override
    public int getMethod() {
        return Method.GET;
    }

    @Override
    public String getUrl() {
        return SuningUrl.ORDER_SUNING_COM + "mobile/v2/pay/checkPayMethod.do";
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        List<NameValuePair> body = new ArrayList<>();
        // trim() strips surrounding whitespace and throws if orderId is null, so a non-null id is
        // required before the body is built.
        body.add(new BasicNameValuePair("orderIds", orderId.trim()));
        body.add(new BasicNameValuePair("clientType", "android"));
        // The device id is fetched from the SNPay singleton each time the body is built.
        body.add(new BasicNameValuePair("terminalNo", SNPay.getInstance().getDeviceId()));
        body.add(new BasicNameValuePair("version", CartConstants.getCartVersion(TSSystemProperty.OFS)));
        return body;
    }

    @Override
    public SuningNetResult onNetResponse(JSONObject response) {
        SuningNetResult result;
        String code = response.optString("retCode");
        // An absent retCode gives "" and lands in the failure branch.
        if ("0".equals(code)) {
            result = new BasicNetResult(true, new QueryPayResult(response));
        } else {
            String msg = response.optString("errMsg");
            result = new BasicNetResult(msg);
        }
        return result;
    }

    /**
     * Only stores the reference; nothing in this class invokes it.
     */
    public void setCallback(QueryPayCallback callback) {
        this.callback = callback;
    }

    public QueryPayCallback getCallback() {
        return callback;
    }
}
