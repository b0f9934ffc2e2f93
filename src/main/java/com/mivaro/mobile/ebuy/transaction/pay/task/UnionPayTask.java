/*
 * Submits an order to paySubmit.do over GET with a block of fixed form fields, the trimmed order
 * id and the client info. Success is decided by isSuccess == "1", not by retCode. The punchoutForm
 * text is cleaned up and returned as a successful result. On failure, errorCode and errorDesc go
 * to the fail hook and come back as a name-value pair in a failed result.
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

public class UnionPayTask extends CartBaseTask {


    private String orderId;

    public UnionPayTask(String orderId) {
        super(R.string.ts_pay_statistic_cart3_module_20004);
        this.orderId = orderId;
    }

    @Override
    public int getMethod() {
        return Method.GET;
    }

    @Override
    public String getUrl() {
        return SuningUrl.ORDER_SUNING_COM + "mobile/v1/pay/paySubmit.do";
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        List<NameValuePair> body = new ArrayList<NameValuePair>();
        // These values are the same on every call; prepay and eppPayPwd are sent empty, and
        // isPrepay as the literal "false".
        body.add(new BasicNameValuePair("storeId", "10052"));
        body.add(new BasicNameValuePair("catalogId", "10051"));
        body.add(new BasicNameValuePair("langId", "-7"));
        body.add(new BasicNameValuePair("orderId", orderId.trim()));
        body.add(new BasicNameValuePair("policyId", "11611"));
        body.add(new BasicNameValuePair("subpolicyid", "18003"));
        body.add(new BasicNameValuePair("prepay", ""));
        body.add(new BasicNameValuePair("isPrepay", "false"));
        body.add(new BasicNameValuePair("eppPayPwd", ""));
        // The same client-info value is sent under two keys, and PayAssistant is called once for
        // each.
        body.add(new BasicNameValuePair("paymentChannel", PayAssistant.getClientInfo()));
        body.add(new BasicNameValuePair("clientInfo", PayAssistant.getClientInfo()));
        return body;
    }

    @Override
    public SuningNetResult onNetResponse(JSONObject response) {
        SuningNetResult result;
        String isSuccess = response.optString("isSuccess");
        // A missing isSuccess reads as "" and goes to the failure branch.
        if ("1".equals(isSuccess)) {
            onResponsSuccess();
            String msg = response.optString("punchoutForm");
            // The order of steps matters. The form text is trimmed first, then &quot; is turned
            // into ". Every backslash is removed last, including any meant literally. For example,
            // <form a=\&quot;x\&quot;> becomes <form a="x">.
            String formData = msg.trim().replace("&quot;", "\"");
            formData = formData.replace("\\", "");
            // An absent punchoutForm becomes "" and is still returned as success.
            result = new BasicNetResult(true, formData);
        } else {
            // This endpoint reports errors under errorCode and errorDesc, not the retCode and
            // errMsg that sibling tasks read.
            String code = response.optString("errorCode");
            String msg = response.optString("errorDesc");
            onResponsFail(code, msg);
            result = new BasicNetResult(false, new BasicNameValuePair(code, msg));
        }
        return result;
    }

}
