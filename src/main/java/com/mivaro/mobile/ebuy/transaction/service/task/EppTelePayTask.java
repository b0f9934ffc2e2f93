/*
 * Asks the server to start telephone payment for one order and reports only whether retCode was
 * "0". Neither the success hook nor the fail hook of the base task is called here, so the outcome
 * is reported only through the returned result.
 */
package com.mivaro.mobile.ebuy.transaction.service.task;

import com.mivaro.mobile.ebuy.snsdk.net.message.BasicNameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.transaction.service.util.PayAssistant;
import com.mivaro.service.ebuy.config.SuningUrl;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 电话支付
 *
 */
public class EppTelePayTask extends CartBaseTask {

    private String orderId;

    public EppTelePayTask(String orderId) {
        // Passes -1 where the other payment tasks pass a string resource id.
        super(-1);
        this.orderId = orderId;
    }

    @Override
    public int getMethod() {
        return 0;
    }

    @Override
    public String getUrl() {
        return SuningUrl.ORDER_SUNING_COM + "mobile/v2/pay/eppTelePay.do";
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        List<NameValuePair> httpParams = new ArrayList<>();
        httpParams.add(new BasicNameValuePair("orderIds", orderId.trim()));
        httpParams.add(new BasicNameValuePair("clientInfo", PayAssistant.getClientInfo()));
        return httpParams;
    }

    @Override
    public SuningNetResult onNetResponse(JSONObject json) {
        SuningNetResult netResult;

        String retCode = json.optString("retCode");

        if ("0".equals(retCode)) {
            netResult = new BasicNetResult(true);
        } else {
            String errorDesc = json.optString("errMsg");
            // The failed result carries errMsg, which is empty when the reply has none.
            netResult = new BasicNetResult(errorDesc);
        }

        return netResult;
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError error) {
        // A network error gives a plain failed result with no message, and the error object itself
        // is not inspected.
        SuningNetResult netResult = new BasicNetResult(false);
        return netResult;
    }

}
