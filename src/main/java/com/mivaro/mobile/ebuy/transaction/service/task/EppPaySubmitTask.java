/*
 * Submits a multi-channel payment for one or more order ids. On success it returns the reply's
 * sdkPayStr as-is, and on failure it returns errMsg. The request carries the order ids, query
 * business number and pay modes given at construction. It adds client details, the device
 * fingerprint token, a risk detection value and an optional pay code.
 */
package com.mivaro.mobile.ebuy.transaction.service.task;

import com.mivaro.mmds.Collector;
import com.mivaro.mobile.ebuy.snsdk.net.message.BasicNameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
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
 * 多通道实时支付提交
 */
public class EppPaySubmitTask extends CartBaseTask {

    private String orderIds;
    private String payModes;
    private String queryBizNo;
    /**
     * Only the four-argument constructor sets this. The three-argument one leaves it null, and
     * getRequestBody still adds it under payCode.
     */
    private String riskManagePayCode;

    public EppPaySubmitTask(String orderIds, String queryBizNo,
                            String payModes) {
        super(R.string.ts_pay_statistic_cart3_module_20003);
        this.orderIds = orderIds;
        this.queryBizNo = queryBizNo;
        this.payModes = payModes;
    }

    public EppPaySubmitTask(String orderIds, String queryBizNo, String payModes, String riskManagePayCode) {
        super(R.string.ts_pay_statistic_cart3_module_20003);
        this.orderIds = orderIds;
        this.queryBizNo = queryBizNo;
        this.payModes = payModes;
        this.riskManagePayCode = riskManagePayCode;
    }

    @Override
    public int getMethod() {
        return 1;
    }

    @Override
    public String getUrl() {
        return SuningUrl.ORDER_SUNING_COM + "mobile/v3/pay/eppPaySubmit.do";
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        List<NameValuePair> httpParams = new ArrayList<>();
        // Unlike the single-order tasks, orderIds is sent without trimming.
        httpParams.add(new BasicNameValuePair("orderIds", orderIds));
        httpParams.add(new BasicNameValuePair("queryBizNo", queryBizNo));
        httpParams.add(new BasicNameValuePair("payModes", payModes));
        httpParams.add(new BasicNameValuePair("clientInfo", PayAssistant.getClientInfo()));
        httpParams.add(new BasicNameValuePair("clientType", "android"));
        // clientType and version are fixed values, the same pair QueryPayTask sends.
        httpParams.add(new BasicNameValuePair("version", "20190320"));
        httpParams.add(new BasicNameValuePair("dfpToken", DeviceFpManager.getToken()));
        // updateToken runs after the current token has been read, so the refresh applies to the
        // next request, not this one.
        DeviceFpManager.updateToken();
        httpParams.add(new BasicNameValuePair("detect", MMUtils.getMMParam(Module.getApplication(), Collector.SCENE.VOUCHER)));
        httpParams.add(new BasicNameValuePair("payCode", riskManagePayCode));
        return httpParams;
    }

    @Override
    public SuningNetResult onNetResponse(JSONObject json) {
        SuningNetResult netResult;

        String retCode = json.optString("retCode");

        if ("0".equals(retCode)) {
            onResponsSuccess();
            String payStr = json.optString("sdkPayStr");
            // Unlike the WAP tasks, this payload is not unescaped, and the sdkPayStr string is
            // passed on unchanged.
            netResult = new BasicNetResult(true, payStr);
        } else {
            String errorDesc = json.optString("errMsg");
            // The retCode itself is handed to the fail hook as the error code, so a missing
            // retCode reaches it as an empty string.
            onResponsFail(retCode, errorDesc);
            netResult = new BasicNetResult(errorDesc);
        }

        return netResult;
    }

}
