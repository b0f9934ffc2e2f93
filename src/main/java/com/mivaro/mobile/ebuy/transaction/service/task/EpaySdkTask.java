/*
 * Submits an order to the v1 paySubmit endpoint and returns what the payment SDK needs to start.
 * The body mixes fixed store, catalog, language, policy and SDK flag values with the trimmed order
 * id, client info and the single-pay flag. It also adds an optional coin flag, the
 * device-fingerprint token and a voucher-scene risk parameter. Success needs isSuccess "1" plus a
 * non-empty sdkString and eppPayVersion. Failures read errorCode and errorDesc instead of the
 * retCode and errMsg used by EpaySdkNewTask.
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

public class EpaySdkTask extends CartBaseTask {
    private String orderId;
    private String singlePayFlag;
    private String coinFlag;

    /**
     * This is the only constructor, so callers must always pass singlePayFlag, and it must be
     * non-null because it is trimmed when the body is built.
     */
    public EpaySdkTask(String orderId, String singlePayFlag) {
        super(R.string.ts_pay_statistic_cart3_module_20001);
        this.orderId = orderId;
        this.singlePayFlag = singlePayFlag;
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
        return SuningUrl.ORDER_SUNING_COM + "mobile/v1/pay/paySubmit.do";
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("supportEppPayV2", "1"));
        params.add(new BasicNameValuePair("newSdkFlag", "1"));
        params.add(new BasicNameValuePair("storeId", "10052"));
        params.add(new BasicNameValuePair("catalogId", "10051"));
        params.add(new BasicNameValuePair("langId", "-7"));
        params.add(new BasicNameValuePair("orderId", orderId.trim()));
        params.add(new BasicNameValuePair("policyId", "11613"));
        params.add(new BasicNameValuePair("subpolicyid", "20001"));
        params.add(new BasicNameValuePair("sdkFlag", "13"));
        // paymentChannel and clientInfo carry the same PayAssistant value.
        params.add(new BasicNameValuePair("paymentChannel", PayAssistant.getClientInfo()));
        params.add(new BasicNameValuePair("clientInfo", PayAssistant.getClientInfo()));
        params.add(new BasicNameValuePair("singlePayFlag", singlePayFlag.trim()));

        // As in EpaySdkNewTask, coinFlag is added only when singlePayFlag is "1", and any value
        // other than "1" is sent as "0".
        if (!TextUtils.isEmpty(singlePayFlag) && "1".equals(singlePayFlag)) {
            String coinFlagStr = "1".equals(coinFlag) ? "1" : "0";
            params.add(new BasicNameValuePair("coinFlag", coinFlagStr));
        }
        params.add(new BasicNameValuePair("dfpToken", DeviceFpManager.getToken()));
        // updateToken runs after the token is read, and again each time getRequestBody is called,
        // including from the base class failure report.
        DeviceFpManager.updateToken();
        params.add(new BasicNameValuePair("detect", MMUtils.getMMParam(Module.getApplication(),
                Collector.SCENE.VOUCHER)));
        return params;
    }

    @Override
    public SuningNetResult onNetResponse(JSONObject json) {
        BasicNetResult returnResult = null;
        String isSuccess = json.optString("isSuccess");
        String sdkString = json.optString("sdkString");
        String eppPayVersion = json.optString("eppPayVersion");
        if ("1".equals(isSuccess) && !TextUtils.isEmpty(sdkString) &&
                !TextUtils.isEmpty(eppPayVersion)) {
            onResponsSuccess();
            // A BasicNameValuePair carries both values: its name is sdkString and its value is
            // eppPayVersion.
            returnResult = new BasicNetResult(true, new BasicNameValuePair(sdkString, eppPayVersion));
        } else {
            // optString yields "" for missing keys, so a failure without errorCode is reported
            // with just the module prefix, or with an empty code if there is no prefix.
            String errorCode = json.optString("errorCode");
            String errorDesc = json.optString("errorDesc");
            SuningLog.e(this, "errorCode : " + errorCode + ", errorDesc : " + errorDesc);
            onResponsFail(errorCode, errorDesc);
            returnResult = new BasicNetResult(errorDesc);
        }
        return returnResult;
    }
}
