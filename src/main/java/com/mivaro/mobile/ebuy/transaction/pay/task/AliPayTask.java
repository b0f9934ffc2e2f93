/*
 * Builds the request that fetches a payment string for an order and turns the reply into a result.
 * The business type given at construction becomes a payFlag. The longer constructor adds optional
 * channel, period and interest-free values, and each is sent only when non-empty. A successful
 * reply needs retCode "0" and a non-empty sdkStr, which becomes the result payload. Anything else
 * reports errMsg to the base task's failure hook.
 */
package com.mivaro.mobile.ebuy.transaction.pay.task;

import android.text.TextUtils;

import com.mivaro.mobile.ebuy.snsdk.net.message.BasicNameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.transaction.R;
import com.mivaro.mobile.ebuy.transaction.common.config.CartConstants;
import com.mivaro.mobile.ebuy.transaction.common.task.CartBaseTask;
import com.mivaro.mobile.ebuy.transaction.pay.PayAssistant;
import com.mivaro.mobile.ebuy.transaction.pay.util.Utils;
import com.mivaro.service.ebuy.config.SuningUrl;
import com.mivaro.service.ebuy.service.transaction.modle.TSSystemProperty;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class AliPayTask extends CartBaseTask {
    private String orderId;
    private String payFlag;
    private String enablePayChannels;
    private String periodNum;
    private String freeInterestFlag;

    public AliPayTask(String orderId, String bussinType) {
        super(R.string.ts_pay_statistic_cart3_module_20006);
        this.orderId = orderId;
        // Maps the business type to payFlag: "01" gives "2", "02" gives "3", and any other value,
        // null included, gives "1", because equals is called on the literal.
        if ("01".equals(bussinType)) {
            payFlag = "2";
        } else if ("02".equals(bussinType)) {
            payFlag = "3";
        } else {
            payFlag = "1";
        }
    }

    public AliPayTask(String orderId, String bussinType, String enablePayChannels, String periodNum, String freeInterestFlag) {
        super(R.string.ts_pay_statistic_cart3_module_20006);
        this.orderId = orderId;
        if ("01".equals(bussinType)) {
            payFlag = "2";
        } else if ("02".equals(bussinType)) {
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
        return 0;
    }

    @Override
    public String getUrl() {
        return SuningUrl.ORDER_SUNING_COM + "mobile/v2/pay/toAlipay.do";
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
        // orderId is trimmed here, so it must not be null; payFlag is always set by one of the
        // constructors, so its trim is safe from null.
        nameValuePairs.add(new BasicNameValuePair("orderId", orderId.trim()));
        nameValuePairs.add(new BasicNameValuePair("clientInfo", PayAssistant.getClientInfo()));
        nameValuePairs.add(new BasicNameValuePair("payFlag", payFlag.trim()));
        nameValuePairs.add(new BasicNameValuePair("version", CartConstants.getCartVersion(TSSystemProperty.OFS)));
        nameValuePairs.add(new BasicNameValuePair("clientType", "android"));
        // These three fields stay null when the two-argument constructor was used, and each is
        // added only when it passes the emptiness check.
        if (!Utils.isEmpty(enablePayChannels)) {
            nameValuePairs.add(new BasicNameValuePair("enablePayChannels", enablePayChannels));
        }
        if (!Utils.isEmpty(periodNum)) {
            nameValuePairs.add(new BasicNameValuePair("periodNum", periodNum));
        }
        if (!Utils.isEmpty(freeInterestFlag)) {
            nameValuePairs.add(new BasicNameValuePair("freeInterestFlag", freeInterestFlag));
        }
        return nameValuePairs;
    }

    @Override
    public SuningNetResult onNetResponse(JSONObject rootObject) {
        String retCode = rootObject.optString("retCode");
        String payStr = rootObject.optString("sdkStr");
        // Success needs both retCode "0" and a non-empty sdkStr, so a "0" code without a string
        // still takes the failure branch and reports errMsg.
        if ("0".equals(retCode) && !TextUtils.isEmpty(payStr)) {
            onResponsSuccess();
            return new BasicNetResult(true, payStr);
        } else {
            String errorCode = rootObject.optString("errMsg");
            onResponsFail(retCode, errorCode);
            return new BasicNetResult(errorCode);
        }
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError error) {
        // Hands network errors to the base task's handling unchanged.
        return super.onNetErrorResponse(error);
    }
}
