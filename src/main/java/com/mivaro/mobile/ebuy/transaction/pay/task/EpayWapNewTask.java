/*
 * Submits an order for web-page payment and returns a cleaned payment string. The request carries
 * only the trimmed order id under orderIds and the client info. On retCode "0", the success hook
 * runs first, and then the payStr field is unescaped and logged. Any other code logs errMsg and
 * reports it with an empty code string rather than retCode.
 */
package com.mivaro.mobile.ebuy.transaction.pay.task;

import com.mivaro.mobile.ebuy.snsdk.net.message.BasicNameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.ebuy.transaction.R;
import com.mivaro.mobile.ebuy.transaction.common.task.CartBaseTask;
import com.mivaro.mobile.ebuy.transaction.pay.PayAssistant;
import com.mivaro.service.ebuy.config.SuningUrl;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class EpayWapNewTask extends CartBaseTask {
    private String orderId;

    public EpayWapNewTask(String orderId) {
        super(R.string.bps_emodule_confirm_pay_wap);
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
        List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
        // trim() requires a non-null orderId.
        nameValuePairs.add(new BasicNameValuePair("orderIds", orderId.trim()));
        nameValuePairs.add(new BasicNameValuePair("clientInfo", PayAssistant.getClientInfo()));
        return nameValuePairs;
    }

    @Override
    public SuningNetResult onNetResponse(JSONObject rootObject) {
        String retCode = rootObject.optString("retCode");
        if ("0".equals(retCode)) {
            onResponsSuccess();
            // Unlike the SDK tasks, a "0" code alone is success, so the string may be empty.
            // &quot; becomes a double quote, then every backslash is removed. For example
            // {&quot;a&quot;:\"b\"} becomes {"a":"b"}.
            String wapPayStr = rootObject.optString("payStr").replace("&quot;", "\"").replace("\\", "");
            // The whole cleaned string, payment data included, is written to the info log.
            SuningLog.i(this, "wapPayStr : " + wapPayStr);
            return new BasicNetResult(true, wapPayStr);
        } else {
            String errorMsg = rootObject.optString("errMsg");
            SuningLog.e(this, "errMsg : " + errorMsg);
            // An empty string is passed as the failure code, so retCode never reaches the failure
            // hook.
            onResponsFail("", errorMsg);
            return new BasicNetResult(errorMsg);
        }
    }
}
