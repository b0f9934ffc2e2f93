/*
 * Saves share text for an order through saveOtherPayShareInfo.do over GET. The no-argument
 * constructor leaves both fields null, so setParams must be called before the body is built or
 * both values are sent as null. retCode "0" runs the success hook and wraps a SaveOtherPayModel.
 * Any other code runs the fail hook and returns errMsg as a message-only result.
 */
package com.mivaro.mobile.ebuy.transaction.pay.task;

import com.mivaro.mobile.ebuy.snsdk.net.message.BasicNameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.transaction.R;
import com.mivaro.mobile.ebuy.transaction.common.task.CartBaseTask;
import com.mivaro.mobile.ebuy.transaction.pay.model.SaveOtherPayModel;
import com.mivaro.service.ebuy.config.SuningUrl;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class SaveOtherPayShareInfoTask extends CartBaseTask {

    private String shareInfoText; // 分享信息
    private String orderId; // 订单号

    public SaveOtherPayShareInfoTask() {
        super(R.string.ts_pay_statistic_save_othpayshareInfo);

    }

    /**
     * The argument order is order id first, then text, which is the reverse of the field
     * declarations; calling again overwrites both values.
     */
    public void setParams(String orderId, String shareInfoText) {
        this.orderId = orderId;
        this.shareInfoText = shareInfoText;
    }

    @Override
    public int getMethod() {
        return Method.GET;
    }

    @Override
    public String getUrl() {
        return SuningUrl.ORDER_SUNING_COM + "mobile/v2/pay/saveOtherPayShareInfo.do";
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        // Only the two stored values are sent, with no client type or cart version, unlike the
        // query tasks.
        List<NameValuePair> body = new ArrayList<NameValuePair>();
        body.add(new BasicNameValuePair("orderId", orderId));
        body.add(new BasicNameValuePair("shareInfoText", shareInfoText));
        return body;
    }

    @Override
    public SuningNetResult onNetResponse(JSONObject response) {
        SuningNetResult result;
        String code = response.optString("retCode");
        // A missing retCode reads as "" and is handled as a failure.
        if ("0".equals(code)) {
            onResponsSuccess();
            result = new BasicNetResult(true, new SaveOtherPayModel(response));
        } else {
            String msg = response.optString("errMsg");
            onResponsFail(code, msg);
            result = new BasicNetResult(msg);
        }

        return result;
    }
}
