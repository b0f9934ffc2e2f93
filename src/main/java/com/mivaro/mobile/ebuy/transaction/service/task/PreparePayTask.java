/*
 * Asks the server for pre-payment data for one order and a given pay type, and returns the SDK
 * signing string together with a standard flag. The request adds the order and the type to fixed
 * store values, client info, the device fingerprint token and a risk detection value. The reply
 * counts as success only under the condition stated in its comment.
 */
package com.mivaro.mobile.ebuy.transaction.service.task;

import android.text.TextUtils;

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
 * 明银预交易--支付宝和微信
 *
 */
public class PreparePayTask extends CartBaseTask {

    private String mOrderId;
    private String mPrepareType;

    public PreparePayTask(String orderId, String prepareType) {
        super(R.string.ts_pay_statistic_cart3_module_20007);
        mOrderId = orderId;
        mPrepareType = prepareType;
    }

    @Override
    public int getMethod() {
        return 1;
    }

    @Override
    public String getUrl() {
        return SuningUrl.ORDER_SUNING_COM + "mobile/v1/pay/toPrePay.do";
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        List<NameValuePair> httpParams = new ArrayList<>();
        httpParams.add(new BasicNameValuePair("storeId", "10052"));
        httpParams.add(new BasicNameValuePair("catalogId", "10051"));
        httpParams.add(new BasicNameValuePair("langId", "-7"));
        // paymentChannel is the literal MOBILE here, whereas EpayWapTask sends the client info in
        // that field.
        httpParams.add(new BasicNameValuePair("paymentChannel", "MOBILE"));
        httpParams.add(new BasicNameValuePair("orderId", mOrderId));
        httpParams.add(new BasicNameValuePair("payType", mPrepareType));
        httpParams.add(new BasicNameValuePair("clientInfo", PayAssistant.getClientInfo()));
        httpParams.add(new BasicNameValuePair("dfpToken", DeviceFpManager.getToken()));
        // The token is read first and refreshed afterwards, so this request sends the token that
        // was in effect before the call.
        DeviceFpManager.updateToken();
        httpParams.add(new BasicNameValuePair("detect", MMUtils.getMMParam(Module.getApplication(), Collector.SCENE.VOUCHER)));
        return httpParams;
    }

    @Override
    public SuningNetResult onNetResponse(JSONObject json) {
        BasicNetResult netResult;
        String isSuccess = json.optString("isSuccess");
        String sdkSign = json.optString("sdkString");
        // optString makes standardFlag an empty string when the reply lacks it, and that does not
        // affect success.
        String standardFlag = json.optString("standardFlag");

        // sdkSign不为空并且isSuccess等于1才代表成功
        if ("1".equals(isSuccess) && !TextUtils.isEmpty(sdkSign)) {
            onResponsSuccess();
            // The payload is a two-element String array with the sign first and the flag second,
            // and callers must index it in that order.
            String[] results = {sdkSign, standardFlag};
            netResult = new BasicNetResult(true, results);
        } else {
            String errorCode = json.optString("errorCode");
            String errorDesc = json.optString("errorDesc");
            // A reply with isSuccess "1" but an empty sdkString also lands here. It passes on
            // whatever errorCode and errorDesc the reply holds, or empty strings if they are
            // absent.
            onResponsFail(errorCode, errorDesc);
            netResult = new BasicNetResult(errorDesc);
        }

        return netResult;
    }

}
