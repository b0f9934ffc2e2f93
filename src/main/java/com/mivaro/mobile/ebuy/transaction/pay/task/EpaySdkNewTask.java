/*
 * Submits an order for SDK payment and returns the payment string from the reply. The request
 * carries the trimmed order ids, the client info and a single-pay flag. A coin flag is added only
 * when the single-pay flag is "1", so setCoinFlag must be called before the body is built for its
 * value to count. retCode "0" with a non-empty payStr is success; otherwise errMsg is logged and
 * reported.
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
        // Defaults the single-pay flag to "0", and under that value no coinFlag is sent.
        this.singlePayFlag = "0";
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
        return SuningUrl.ORDER_SUNING_COM + "mobile/v2/pay/sdkPaySubmit.do";
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        List<NameValuePair> nameValuePairs = new ArrayList<>();
        nameValuePairs.add(new BasicNameValuePair("orderIds", orderId.trim()));
        nameValuePairs.add(new BasicNameValuePair("clientInfo", PayAssistant.getClientInfo()));
        nameValuePairs.add(new BasicNameValuePair("singlePayFlag", singlePayFlag.trim()));
        if (!TextUtils.isEmpty(singlePayFlag)) {
            if ("1".equals(singlePayFlag)) {
                // Normalizes the coin flag: only "1" stays "1", while null, unset or any other
                // value is sent as "0". For example, setCoinFlag("2") sends coinFlag=0.
                String coinFlagValue = "1".equals(coinFlag) ? "1" : "0";
                nameValuePairs.add(new BasicNameValuePair("coinFlag", coinFlagValue));
            }
        }
        return nameValuePairs;
    }

    @Override
    public SuningNetResult onNetResponse(JSONObject rootObject) {
        String retCode = rootObject.optString("retCode");
        String payStr = rootObject.optString("payStr");
        // Both conditions are required, so a "0" code with an empty payStr is still treated as a
        // failure.
        if ("0".equals(retCode) && !TextUtils.isEmpty(payStr)) {
            onResponsSuccess();
            return new BasicNetResult(true, payStr);
        } else {
            String errorCode = rootObject.optString("errMsg");
            SuningLog.e(this, "errMsg : " + errorCode);
            onResponsFail(retCode, errorCode);
            return new BasicNetResult(errorCode);
        }
    }

}
