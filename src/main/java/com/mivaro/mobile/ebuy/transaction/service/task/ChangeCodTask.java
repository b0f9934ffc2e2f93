/*
 * Submits a change of cash-on-delivery type for an order and reports the outcome through the base
 * class statistics. The request carries the trimmed order id, the COD type and the current
 * device-fingerprint token. A retCode of "0" counts as success; any other value is reported as a
 * failure with the server's errMsg, which also becomes the result's message.
 */
package com.mivaro.mobile.ebuy.transaction.service.task;

import com.mivaro.mobile.ebuy.snsdk.net.message.BasicNameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.transaction.service.R;
import com.mivaro.service.ebuy.config.SuningUrl;
import com.mivaro.service.ebuy.utils.DeviceFpManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class ChangeCodTask extends CartBaseTask {
    private String orderId;
    private String codType;

    public ChangeCodTask(String orderId, String codType) {
        super(R.string.bps_emodule_change_code);
        this.orderId = orderId;
        this.codType = codType;
    }

    @Override
    public int getMethod() {
        return 0;
    }

    @Override
    public String getUrl() {
        return SuningUrl.ORDER_SUNING_COM + "mobile/v2/pay/changeCod.do";
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        List<NameValuePair> params = new ArrayList<>();
        // orderId must be non-null because it is trimmed; codType is sent as given.
        params.add(new BasicNameValuePair("orderIds", orderId.trim()));
        params.add(new BasicNameValuePair("codType", codType));
        params.add(new BasicNameValuePair("dfpToken", DeviceFpManager.getToken()));
        return params;
    }

    @Override
    public SuningNetResult onNetResponse(JSONObject json) {
        BasicNetResult returnResult = null;
        // optString returns an empty string for a missing key, so a response without retCode falls
        // into the failure branch.
        String retCode = json.optString("retCode");
        String errMsg = json.optString("errMsg");
        if ("0".equals(retCode)) {
            onResponsSuccess();
            returnResult = new BasicNetResult(true);
        } else {
            onResponsFail(retCode, errMsg);
            returnResult = new BasicNetResult(errMsg);
        }
        return returnResult;
    }
}
