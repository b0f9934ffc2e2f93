/*
 * Asks the order service to change the codType of an order and reports whether it worked. The
 * request carries the trimmed order id under the orderIds key, the codType and a device
 * fingerprint token. A retCode of "0" yields a success result with no payload. Any other code
 * reports errMsg to the failure hook and returns it.
 */
package com.mivaro.mobile.ebuy.transaction.pay.task;

import com.mivaro.mobile.ebuy.snsdk.net.message.BasicNameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.transaction.R;
import com.mivaro.mobile.ebuy.transaction.common.task.CartBaseTask;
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
        List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
        // The single id is sent under the plural orderIds key; trim() means a null orderId fails
        // here.
        nameValuePairs.add(new BasicNameValuePair("orderIds", orderId.trim()));
        nameValuePairs.add(new BasicNameValuePair("codType", codType));
        nameValuePairs.add(new BasicNameValuePair("dfpToken", DeviceFpManager.getToken()));
        return nameValuePairs;
    }

    @Override
    public SuningNetResult onNetResponse(JSONObject rootObject) {
        String retCode = rootObject.optString("retCode");
        String errMsg = rootObject.optString("errMsg");
        if ("0".equals(retCode)) {
            onResponsSuccess();
            // There is no payload, so callers learn only that the change went through.
            return new BasicNetResult(true);
        } else {
            onResponsFail(retCode, errMsg);
            return new BasicNetResult(errMsg);
        }
    }
}
