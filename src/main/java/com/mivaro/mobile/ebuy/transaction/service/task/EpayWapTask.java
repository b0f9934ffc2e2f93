/*
 * Builds the older WAP payment submit request for one order and converts the reply into either the
 * unescaped punchoutForm payload or the server's error description. The request body mixes fixed
 * store parameters with client info, a device fingerprint token and a risk detection value.
 * Success is signalled by isSuccess equal to "1" rather than by a retCode.
 */
package com.mivaro.mobile.ebuy.transaction.service.task;

import com.mivaro.mmds.Collector;
import com.mivaro.mobile.ebuy.snsdk.net.message.BasicNameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.ebuy.transaction.service.R;
import com.mivaro.mobile.ebuy.transaction.service.util.PayAssistant;
import com.mivaro.mobile.module.Module;
import com.mivaro.mobile.riskm.MMUtils;
import com.mivaro.service.ebuy.config.SuningUrl;
import com.mivaro.service.ebuy.utils.DeviceFpManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 明银电达实时支付
 *
 */
public class EpayWapTask extends CartBaseTask {

    private String orderId;

    public EpayWapTask(String orderId) {
        super(R.string.bps_emodule_confirm_pay_wap);
        this.orderId = orderId;
    }

    @Override
    public int getMethod() {
        return 1;
    }

    @Override
    public String getUrl() {
        return SuningUrl.ORDER_SUNING_COM + "mobile/v1/pay/paySubmit.do";
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        List<NameValuePair> httpParams = new ArrayList<>();
        // Store, catalog, language, policy and subpolicy values are fixed constants sent with
        // every request, and the first three match what PreparePayTask sends.
        httpParams.add(new BasicNameValuePair("storeId", "10052"));
        httpParams.add(new BasicNameValuePair("catalogId", "10051"));
        httpParams.add(new BasicNameValuePair("langId", "-7"));
        httpParams.add(new BasicNameValuePair("orderId", orderId.trim()));
        httpParams.add(new BasicNameValuePair("policyId", "11613"));
        httpParams.add(new BasicNameValuePair("subpolicyid", "20001"));
        // paymentChannel and clientInfo both carry PayAssistant.getClientInfo(), so the two fields
        // hold the same value.
        httpParams.add(new BasicNameValuePair("paymentChannel", PayAssistant.getClientInfo()));
        httpParams.add(new BasicNameValuePair("clientInfo", PayAssistant.getClientInfo()));
        httpParams.add(new BasicNameValuePair("dfpToken", DeviceFpManager.getToken()));
        // The token is read before updateToken runs, so this request carries the current token and
        // the refresh only affects later requests.
        DeviceFpManager.updateToken();
        httpParams.add(new BasicNameValuePair("detect", MMUtils.getMMParam(Module.getApplication(), Collector.SCENE.VOUCHER)));
        return httpParams;
    }

    @Override
    public SuningNetResult onNetResponse(JSONObject json) {
        SuningNetResult netResult;

        // Any other value takes the failure branch, including an absent isSuccess, which optString
        // reads as empty.
        if ("1".equals(json.optString("isSuccess"))) {
            onResponsSuccess();
            // The form is trimmed before unescaping. As in EpayWapNewTask, &quot; becomes a quote
            // and every backslash is removed.
            String wapPayStr = json.optString("punchoutForm").trim();
            wapPayStr = wapPayStr.replace("&quot;", "\"");
            wapPayStr = wapPayStr.replace("\\", "");

            SuningLog.i(this, "punchoutForm : " + wapPayStr);

            netResult = new BasicNetResult(true, wapPayStr);
        } else {
            // Both the code and the description are logged and passed to the fail hook, but only
            // the description goes into the failed result.
            String errorCode = json.optString("errorCode");
            String errorDesc = json.optString("errorDesc");
            SuningLog.e(this, "errorCode : " + errorCode + ", errorDesc : " + errorDesc);
            onResponsFail(errorCode, errorDesc);
            netResult = new BasicNetResult(errorDesc);
        }

        return netResult;
    }

}
