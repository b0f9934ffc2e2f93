/*
 * Payment submit request against the v1 path that returns both an SDK string and a pay version.
 * Besides the order id and client info, it sends a block of fixed parameters. Like the v2 SDK
 * task, it adds a coin flag only when the single-pay flag is "1". Success needs isSuccess "1" plus
 * a non-empty sdkString and eppPayVersion, which are returned together as one name-value pair.
 * Failures log and report errorCode and errorDesc.
 */
package com.mivaro.mobile.ebuy.transaction.pay.task;

import android.text.TextUtils;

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

public class EpaySdkTask extends CartBaseTask {

    private String orderId;
    private String singlePayFlag;
    private String coinFlag;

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
        return 0;
    }

    @Override
    public String getUrl() {
        return SuningUrl.ORDER_SUNING_COM + "mobile/v1/pay/paySubmit.do";
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
        // The literal values below are sent unchanged in every request; only the order id, client
        // info and flags vary.
        nameValuePairs.add(new BasicNameValuePair("supportEppPayV2", "1"));
        nameValuePairs.add(new BasicNameValuePair("newSdkFlag", "1"));
        nameValuePairs.add(new BasicNameValuePair("storeId", "10052"));
        nameValuePairs.add(new BasicNameValuePair("catalogId", "10051"));
        nameValuePairs.add(new BasicNameValuePair("langId", "-7"));
        nameValuePairs.add(new BasicNameValuePair("orderId", orderId.trim()));
        nameValuePairs.add(new BasicNameValuePair("policyId", "11613"));
        nameValuePairs.add(new BasicNameValuePair("subpolicyid", "20001"));
        nameValuePairs.add(new BasicNameValuePair("sdkFlag", "13"));
        // The same client info string is sent twice, once as paymentChannel and once as
        // clientInfo.
        nameValuePairs.add(new BasicNameValuePair("paymentChannel", PayAssistant.getClientInfo()));
        nameValuePairs.add(new BasicNameValuePair("clientInfo", PayAssistant.getClientInfo()));
        nameValuePairs.add(new BasicNameValuePair("singlePayFlag", singlePayFlag.trim()));
        if (!TextUtils.isEmpty(singlePayFlag)) {
            if ("1".equals(singlePayFlag)) {
                // Only a coin flag of "1" is sent as "1"; anything else, null included, becomes
                // "0".
                String coinFlagValue = "1".equals(coinFlag) ? "1" : "0";
                nameValuePairs.add(new BasicNameValuePair("coinFlag", coinFlagValue));
            }
        }
        return nameValuePairs;
    }

    @Override
    public SuningNetResult onNetResponse(JSONObject rootObject) {
        String isSuccess = rootObject.optString("isSuccess");
        String sdkString = rootObject.optString("sdkString");
        String eppPayVersion = rootObject.optString("eppPayVersion");
        if ("1".equals(isSuccess) && !TextUtils.isEmpty(sdkString) && !TextUtils.isEmpty(eppPayVersion)) {
            onResponsSuccess();
            // The name-value type is reused as a holder: the name is the SDK string and the value
            // is the pay version, so callers read them back as name and value.
            return new BasicNetResult(true, new BasicNameValuePair(sdkString, eppPayVersion));
        } else {
            String errorCode = rootObject.optString("errorCode");
            String errorDesc = rootObject.optString("errorDesc");
            SuningLog.e(this, "errorCode : " + errorCode + ", errorDesc : " + errorDesc);
            onResponsFail(errorCode, errorDesc);
            return new BasicNetResult(errorDesc);
        }
    }
}
