/*
 * Builds the request that asks the order server to prepare an Alipay payment for one order, and
 * turns the reply into a result carrying the returned sdkStr. The constructors fix the order id
 * and a payFlag derived from the pay type, plus optional channel, period and interest fields.
 * getRequestBody sends these together with client, device-fingerprint and risk parameters.
 * onNetResponse reports success or failure to the base task before returning.
 */
package com.mivaro.mobile.ebuy.transaction.service.task;

import android.text.TextUtils;

import com.mivaro.mmds.Collector;
import com.mivaro.mobile.ebuy.snsdk.net.message.BasicNameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.transaction.service.R;
import com.mivaro.mobile.ebuy.transaction.service.util.CouponCommonUtil;
import com.mivaro.mobile.ebuy.transaction.service.util.PayAssistant;
import com.mivaro.mobile.module.Module;
import com.mivaro.mobile.riskm.MMUtils;
import com.mivaro.service.ebuy.config.SuningUrl;
import com.mivaro.service.ebuy.utils.DeviceFpManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class AliPayTask extends CartBaseTask {

    private String orderId;
    /**
     * Server flag derived from payType in the constructors: "01" gives "2", "02" gives "3", and
     * anything else, null included, gives "1".
     */
    private String payFlag;

    /**
     * Optional: each of these three is sent only when non-empty, and all three stay null when the
     * two-argument constructor is used.
     */
    private String enablePayChannels;
    private String periodNum;
    private String freeInterestFlag;


    public AliPayTask(String orderId, String payType) {
        super(R.string.ts_pay_statistic_cart3_module_20006);
        this.orderId = orderId;
        // Same payType mapping as in the five-argument constructor; the two must be kept in step
        // when either is changed.
        if ("01".equals(payType)) {
            this.payFlag = "2";
        } else if ("02".equals(payType)) {
            payFlag = "3";
        } else {
            payFlag = "1";
        }
    }

    public AliPayTask(String orderId, String payType,String enablePayChannels,String periodNum,String freeInterestFlag) {
        super(R.string.ts_pay_statistic_cart3_module_20006);
        this.orderId = orderId;
        if ("01".equals(payType)) {
            this.payFlag = "2";
        } else if ("02".equals(payType)) {
            payFlag = "3";
        } else {
            payFlag = "1";
        }
        this.enablePayChannels = enablePayChannels;
        this.periodNum = periodNum;
        this.freeInterestFlag = freeInterestFlag;
    }

    @Override
    public int getMethod() {
        return 1;
    }

    @Override
    public String getUrl() {
        return SuningUrl.ORDER_SUNING_COM + "mobile/v2/pay/toAlipay.do";
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        List<NameValuePair> nvps = new ArrayList<>();
        nvps.add(new BasicNameValuePair("orderId", orderId.trim()));
        nvps.add(new BasicNameValuePair("clientInfo", PayAssistant.getClientInfo()));
        nvps.add(new BasicNameValuePair("payFlag", payFlag.trim()));
        nvps.add(new BasicNameValuePair("version", "20190320"));
        nvps.add(new BasicNameValuePair("clientType", "android"));
        // The current fingerprint token is sent first and only then refreshed, so the next request
        // carries the new token.
        nvps.add(new BasicNameValuePair("dfpToken", DeviceFpManager.getToken()));
        DeviceFpManager.updateToken();
        nvps.add(new BasicNameValuePair("detect", MMUtils.getMMParam(Module.getApplication(), Collector.SCENE.VOUCHER)));
        if (!CouponCommonUtil.isEmpty(enablePayChannels)) {
            nvps.add(new BasicNameValuePair("enablePayChannels", enablePayChannels));
        }
        if (!CouponCommonUtil.isEmpty(periodNum)) {
            nvps.add(new BasicNameValuePair("periodNum", periodNum));
        }
        if (!CouponCommonUtil.isEmpty(freeInterestFlag)) {
            nvps.add(new BasicNameValuePair("freeInterestFlag", freeInterestFlag));
        }
        return nvps;
    }

    @Override
    public SuningNetResult onNetResponse(JSONObject response) {
        String retCode = response.optString("retCode");
        String sdkStr = response.optString("sdkStr");
        SuningNetResult result;
        // Both conditions are needed: retCode "0" with an empty sdkStr still counts as a failure,
        // and the errMsg (empty if absent) is reported to the base task and used as the failure
        // result.
        if (TextUtils.equals("0", retCode) && !TextUtils.isEmpty(sdkStr)) {
            onResponsSuccess();
            // On success the result's payload is the sdkStr string itself.
            result = new BasicNetResult(true, sdkStr);
        } else {
            String errMsg = response.optString("errMsg");
            onResponsFail(retCode, errMsg);
            result = new BasicNetResult(errMsg);
        }
        return result;
    }


    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError error) {
        return super.onNetErrorResponse(error);
    }

}
