/*
 * Queries which payment methods apply to an order. When retCode is "0" it wraps the whole reply in
 * a QueryPayResult; otherwise it returns errMsg as a failure. Like EppTelePayTask, it calls
 * neither base hook. It also holds a QueryPayCallback that is only stored and returned here, for
 * the caller to use.
 */
package com.mivaro.mobile.ebuy.transaction.service.task;

import com.mivaro.mobile.ebuy.snsdk.net.message.BasicNameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.service.ebuy.service.transaction.modle.QueryPayCallback;
import com.mivaro.service.ebuy.service.transaction.modle.QueryPayResult;
import com.mivaro.mobile.paysdk.pay.SNPay;
import com.mivaro.service.ebuy.config.SuningUrl;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 查询支付情况
 *
 */
public class QueryPayTask extends CartBaseTask {

    /**
     * Set only through setCallback. It stays null until then, and nothing in this class reads it.
     */
    private QueryPayCallback callback;
    private String orderId;

    public QueryPayTask(String orderId) {
        super(-1);
        this.orderId = orderId;
    }

    @Override
    public int getMethod() {
        return 0;
    }

    @Override
    public String getUrl() {
        return SuningUrl.ORDER_SUNING_COM + "mobile/v2/pay/checkPayMethod.do";
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        List<NameValuePair> httpParams = new ArrayList<>();
        httpParams.add(new BasicNameValuePair("orderIds", orderId.trim()));
        httpParams.add(new BasicNameValuePair("clientType", "android"));
        // terminalNo comes from the payment SDK's device id, while clientType and version match
        // the values EppPaySubmitTask sends.
        httpParams.add(new BasicNameValuePair("terminalNo", SNPay.getInstance().getDeviceId()));
        httpParams.add(new BasicNameValuePair("version", "20190320"));
        return httpParams;
    }

    @Override
    public SuningNetResult onNetResponse(JSONObject json) {
        SuningNetResult netResult;

        String retCode = json.optString("retCode");

        if ("0".equals(retCode)) {
            // QueryPayResult is built from the full reply object, not from a sub-object.
            netResult = new BasicNetResult(true, new QueryPayResult(json));
        } else {
            String errorDesc = json.optString("errMsg");
            netResult = new BasicNetResult(errorDesc);
        }

        return netResult;
    }

    public QueryPayCallback getCallback() {
        return callback;
    }

    public void setCallback(QueryPayCallback callback) {
        this.callback = callback;
    }

}
