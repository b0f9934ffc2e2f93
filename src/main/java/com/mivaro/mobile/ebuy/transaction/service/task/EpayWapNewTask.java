/*
 * Builds the newer WAP payment submit request for a single order string and turns the reply into a
 * result. A retCode of "0" yields the unescaped payStr as the success payload, and anything else
 * yields the server's errMsg as a failure. getRequestBody supplies the trimmed order id and the
 * client info. onNetResponse reports the outcome through the base task's success and fail hooks
 * before wrapping it.
 */
package com.mivaro.mobile.ebuy.transaction.service.task;

import com.mivaro.mobile.ebuy.snsdk.net.message.BasicNameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.ebuy.transaction.service.R;
import com.mivaro.mobile.ebuy.transaction.service.util.PayAssistant;
import com.mivaro.service.ebuy.config.SuningUrl;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 明银电达实时支付
 *
 */
public class EpayWapNewTask extends CartBaseTask {

    private String orderId;

    public EpayWapNewTask(String orderId) {
        super(R.string.bps_emodule_confirm_pay_wap);
        // The id is stored as given and trimmed only when getRequestBody runs, which calls trim on
        // it, so it must not be null.
        this.orderId = orderId;
    }

    @Override
    public int getMethod() {
        return 0;
    }

    @Override
    public String getUrl() {
        return SuningUrl.ORDER_SUNING_COM + "mobile/v2/pay/wapPaySubmit.do";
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

        // optString gives an empty string when retCode is absent, so a missing code falls into the
        // failure branch.
        if ("0".equals(json.optString("retCode"))) {
            onResponsSuccess();
            String wapPayStr = json.optString("payStr");
            // Turns &quot; back into quotes and then strips every backslash, e.g.
            // {\"k\":&quot;v&quot;} becomes {"k":"v"}. A backslash that belongs to the data is
            // lost as well.
            wapPayStr = wapPayStr.replace("&quot;", "\"");
            wapPayStr = wapPayStr.replace("\\", "");

            SuningLog.i(this, "wapPayStr : " + wapPayStr);

            netResult = new BasicNetResult(true, wapPayStr);
        } else {
            String errorDesc = json.optString("errMsg");
            SuningLog.e(this, "errMsg : " + errorDesc);
            // This reply has no error code to read, so the fail hook gets an empty code together
            // with the message.
            onResponsFail("", errorDesc);
            netResult = new BasicNetResult(errorDesc);
        }

        return netResult;
    }

}
