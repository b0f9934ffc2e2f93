/*
 * Builds the request for the toWxpay endpoint and converts a successful reply's payResult object
 * into a WXPayResultInfo. The constructor fixes orderId, appId and a payFlag derived from the
 * caller's type code, and getRequestBody reads those fields on each call. onNetResponse needs both
 * a zero retCode and a payResult object before it reports success.
 */
package com.mivaro.mobile.ebuy.transaction.service.task;

import com.mivaro.mmds.Collector;
import com.mivaro.mobile.ebuy.snsdk.net.message.BasicNameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.transaction.service.R;
import com.mivaro.mobile.ebuy.transaction.pay.model.WXPayResultInfo;
import com.mivaro.mobile.ebuy.transaction.service.util.PayAssistant;
import com.mivaro.mobile.module.Module;
import com.mivaro.mobile.riskm.MMUtils;
import com.mivaro.service.ebuy.config.SuningUrl;
import com.mivaro.service.ebuy.utils.DeviceFpManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class WXPayTask extends CartBaseTask {

    private String payFlag;
    private String orderId;
    private String appId;

    @Override
    public int getMethod() {
        return 1;
    }

    public WXPayTask(String orderId, String type, String appId) {
        super(R.string.ts_pay_statistic_cart3_module_20012);
        this.orderId = orderId;
        this.appId = appId;
        // 按类型映射支付标示
        if ("01".equals(type)) {
            this.payFlag = "2";
        } else if ("02".equals(type)) {
            this.payFlag = "3";
        } else {
            this.payFlag = "1";
        }
    }

    @Override
    public String getUrl() {
        return SuningUrl.ORDER_SUNING_COM + "mobile/v2/pay/toWxpay.do";
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("orderIds", this.orderId.trim()));
        params.add(new BasicNameValuePair("clientInfo", PayAssistant.getClientInfo()));
        // payFlag is set on every constructor path, so this trim cannot meet null; orderId can,
        // and a null orderId throws when the body is built.
        params.add(new BasicNameValuePair("payFlag", this.payFlag.trim()));
        params.add(new BasicNameValuePair("businessNo", ""));
        params.add(new BasicNameValuePair("version", "20190320"));
        params.add(new BasicNameValuePair("clientType", "android"));
        // appId is sent untrimmed, exactly as passed in.
        params.add(new BasicNameValuePair("appId", appId));
        params.add(new BasicNameValuePair("dfpToken", DeviceFpManager.getToken()));
        DeviceFpManager.updateToken();
        params.add(new BasicNameValuePair("detect", MMUtils.getMMParam(Module.getApplication(), Collector.SCENE.VOUCHER)));
        return params;
    }

    @Override
    public SuningNetResult onNetResponse(JSONObject data) {
        SuningNetResult net;
        String res = data.optString("retCode");
        JSONObject payResult = data.optJSONObject("payResult");
        // A reply with retCode "0" but no payResult object still takes the failure branch,
        // reporting retCode "0" with whatever errMsg holds.
        if ("0".equals(res) && payResult != null) {
            onResponsSuccess();
            net= new BasicNetResult(true, new WXPayResultInfo(payResult));
        } else {
            String errMsg = data.optString("errMsg");
            onResponsFail(res, errMsg);
            // Unlike the UnionPay tasks, this failure result is built from the message alone, so
            // retCode is not part of it.
            net= new BasicNetResult(errMsg);
        }
        return net;
    }

	@Override
	public SuningNetResult onNetErrorResponse(SuningNetError error) {
		// Delegates unchanged to the base class error handling.
		return super.onNetErrorResponse(error);
	}

}
