/*
 * Submits an order for payment and returns the payStr the payment SDK needs. Two constructors set
 * the order id and single-pay flag, and the one-argument form defaults the flag to "0".
 * setCoinFlag only matters when the flag is "1". The request adds client info, the
 * device-fingerprint token and a risk-detection parameter for the voucher scene. Success requires
 * retCode "0" and a non-empty payStr; otherwise the errMsg is logged, reported and returned.
 */
package com.mivaro.mobile.ebuy.transaction.service.task;

import android.text.TextUtils;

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

public class EpaySdkNewTask extends CartBaseTask {
    private String orderId;
    private String singlePayFlag;
    private String coinFlag;

    public EpaySdkNewTask(String orderId, String singlePayFlag) {
        super(R.string.ts_pay_statistic_cart3_module_20002);
        this.orderId = orderId;
        this.singlePayFlag = singlePayFlag;
    }

    public EpaySdkNewTask(String orderId) {
        super(R.string.ts_pay_statistic_cart3_module_20002);
        this.orderId = orderId;
        this.singlePayFlag = "0";
    }

    public void setCoinFlag(String coinFlag) {
        this.coinFlag = coinFlag;
    }

    @Override
    public int getMethod() {
        return 1;
    }

    @Override
    public String getUrl() {
        return SuningUrl.ORDER_SUNING_COM + "mobile/v2/pay/sdkPaySubmit.do";
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("orderIds", orderId.trim()));
        params.add(new BasicNameValuePair("clientInfo", PayAssistant.getClientInfo()));
        // Both orderId and singlePayFlag are trimmed, so neither may be null.
        params.add(new BasicNameValuePair("singlePayFlag", singlePayFlag.trim()));

        // coinFlag is sent only for single payment and is normalised to "1" or "0": null or any
        // value other than "1" becomes "0".
        if (!TextUtils.isEmpty(singlePayFlag) && "1".equals(singlePayFlag)) {
            String coinFlagStr = "1".equals(coinFlag) ? "1" : "0";
            params.add(new BasicNameValuePair("coinFlag", coinFlagStr));
        }
        params.add(new BasicNameValuePair("dfpToken", DeviceFpManager.getToken()));
        // The token is read before updateToken is called, so the value sent is the one current
        // before that call. The base class failure report calls getRequestBody again, which
        // repeats both steps.
        DeviceFpManager.updateToken();
        params.add(new BasicNameValuePair("detect", MMUtils.getMMParam(Module.getApplication(),
                Collector.SCENE.VOUCHER)));
        return params;
    }

    @Override
    public SuningNetResult onNetResponse(JSONObject json) {
        BasicNetResult returnResult = null;
        String retCode = json.optString("retCode");
        String payStr = json.optString("payStr");
        if ("0".equals(retCode) && !TextUtils.isEmpty(payStr)) {
            onResponsSuccess();
            returnResult = new BasicNetResult(true, payStr);
        } else {
            String errMsg = json.optString("errMsg");
            SuningLog.e(this, "errMsg : " + errMsg);
            onResponsFail(retCode, errMsg);
            returnResult = new BasicNetResult(errMsg);
        }
        return returnResult;
    }
}
